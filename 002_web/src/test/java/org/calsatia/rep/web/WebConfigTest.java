/*
 * Loads WebConfig in a mock web application context and sends GET requests through MockMvc. This
 * way the scanned controllers and both registered interceptors take part exactly as configured.
 * The tests check the robots headers, the meta tag model attribute and the forwarded view,
 * including that the merge or override combinator is chosen by path.
 */
package org.calsatia.rep.web;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.google.common.collect.ImmutableSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.calsatia.rep.interceptor.RepInterceptor;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = WebConfig.class)
public class WebConfigTest {

    @Autowired
    private WebApplicationContext context;

    private MockMvc mockMvc;

    @Before
    public void setUp() {
        // MockMvc is built from the autowired context before each test, so requests use
        // WebConfig's real interceptor registrations.
        mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    private ImmutableSet<String> robotsHeaders(String url) throws Exception {
        // The 200 status is asserted before the headers are read, so a failing request is not
        // mistaken for one with missing headers.
        return robotsHeaders(mockMvc.perform(get(url)).andExpect(status().isOk()));
    }

    private static ImmutableSet<String> robotsHeaders(ResultActions result) {
        // The headers are copied into a set, so neither their order nor duplicate values affect
        // the comparison.
        return ImmutableSet.copyOf(result.andReturn().getResponse().getHeaders(RepInterceptor.ROBOTS_HEADER_NAME));
    }

    @Test
    public void simplePageGetsHeadersAndMetaTags() throws Exception {
        ResultActions result = mockMvc.perform(get("/simple/two-robots"))
                .andExpect(status().isOk())
                .andExpect(model().attributeExists(RepInterceptor.ROBOTS_META_TAGS_ATTRIBUTE_NAME))
                .andExpect(forwardedUrl("/WEB-INF/views/demo.jsp"));
        assertEquals(ImmutableSet.of("noarchive", "googlebot: noindex"), robotsHeaders(result));
    }

    @Test
    public void cascadingModePicksTheCombinator() throws Exception {
        // The same page under the merge path joins class and method directives for each user
        // agent.
        assertEquals(ImmutableSet.of("noarchive, noimageindex", "googlebot: noindex, noarchive"),
                robotsHeaders("/cascading/merge/two-robots"));
        // Under any other path the override combinator applies, and only the method's directives
        // remain.
        assertEquals(ImmutableSet.of("noimageindex", "googlebot: noarchive"),
                robotsHeaders("/cascading/override/two-robots"));
    }

    @Test
    public void noRepPageGetsItsMethodRule() throws Exception {
        // Only the method-level rule is expected in the header.
        assertEquals(ImmutableSet.of("noindex"), robotsHeaders("/no-rep/no-robots"));
    }

    @Test
    public void jsonGetsHeaderAndBody() throws Exception {
        // The robots header is still written when the handler returns a JSON body instead of a
        // view.
        ResultActions result = mockMvc.perform(get("/json"))
                .andExpect(status().isOk())
                .andExpect(content().string("{\"some\":\"data\"}"));
        assertEquals(ImmutableSet.of("noindex"), robotsHeaders(result));
    }
}
