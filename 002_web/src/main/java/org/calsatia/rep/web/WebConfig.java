/*
 * Configures Spring MVC for the demo application. It scans for components and resolves view names
 * to JSPs. It also defines two RepInterceptor beans that differ only in their combinator strategy
 * and registers them so that each request path is handled by just one of them: the merge one under
 * MERGE_PATHS and the override one everywhere else.
 */
package org.calsatia.rep.web;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ViewResolverRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.calsatia.rep.interceptor.RepInterceptor;
import org.calsatia.rep.interceptor.RobotCombinatorStrategy;
import org.calsatia.rep.interceptor.RobotMergeCombinator;
import org.calsatia.rep.interceptor.RobotOverrideCombinator;

/**
 * Spring MVC configuration: finds the formatters and controllers, and registers a
 * {@link RepInterceptor} per combinator, the merge one for {@code /cascading/merge/**}
 * and the override one for every other path.
 */
@Configuration
@EnableWebMvc
@ComponentScan("org.calsatia.rep")
public class WebConfig implements WebMvcConfigurer {

    /**
     * Both registrations use this one constant, so the include pattern and the exclude pattern
     * always stay complementary.
     */
    private static final String MERGE_PATHS = "/cascading/merge/**";

    @Bean
    public RepInterceptor mergeRepInterceptor() {
        return repInterceptor(new RobotMergeCombinator());
    }

    @Bean
    public RepInterceptor overrideRepInterceptor() {
        return repInterceptor(new RobotOverrideCombinator());
    }

    private static RepInterceptor repInterceptor(RobotCombinatorStrategy combinatorStrategy) {
        // Only the combinator strategy is set here, so the mode keeps whatever default
        // RepInterceptor has.
        RepInterceptor interceptor = new RepInterceptor();
        interceptor.setCombinatorStrategy(combinatorStrategy);
        return interceptor;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // In a @Configuration class, calling a @Bean method returns the container's singleton, so
        // the registered interceptors are the same beans Spring manages.
        registry.addInterceptor(mergeRepInterceptor()).addPathPatterns(MERGE_PATHS);
        registry.addInterceptor(overrideRepInterceptor()).excludePathPatterns(MERGE_PATHS);
    }

    @Override
    public void configureViewResolvers(ViewResolverRegistry registry) {
        // A view name such as "demo" resolves to /WEB-INF/views/demo.jsp.
        registry.jsp("/WEB-INF/views/", ".jsp");
    }
}
