package org.calsatia.rep.interceptor;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.calsatia.rep.formatters.MetaTag;
import org.calsatia.rep.formatters.RobotInfo;
import org.calsatia.rep.formatters.RobotsHeaderFormatter;
import org.calsatia.rep.formatters.RobotsMetaFormatter;

/**
 * A {@link HandlerInterceptorAdapter} implementation to inspect method and class level
 * {@link Robot} annotations.
 * 
 * <p>The directives are combined using the configured {@link RobotCombinatorStrategy}.
 * 
 */
public class RepInterceptor extends HandlerInterceptorAdapter {

	public enum RepMode {
		META, HEADER, BOTH
	};

	private static final Logger LOG = LoggerFactory.getLogger(RepInterceptor.class);

	public static final String ROBOTS_REQUEST_ATTRIBUTE = RepInterceptor.class.getName() + "-ROBOTS";
	public static final String ROBOTS_META_TAGS_ATTRIBUTE_NAME = "robotsMetaTags";
	public static final String ROBOTS_HEADER_NAME = "X-Robots-Tag";

	/**
	 * The target for the directives defined by {@link Robot} annotation.
	 * By default, both the header and meta tag are set.
	 * 
	 *  @see RepMode
	 */
	private RepMode mode = RepMode.BOTH;

	/**
	 * The {@link RobotCombinatorStrategy} to use when combining directives.
	 */
	private RobotCombinatorStrategy combinatorStrategy;

	@Resource
	private RobotsHeaderFormatter headerFormatter;
	@Resource
	private RobotsMetaFormatter metaFormatter;

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

		// Requests handled by something other than an annotated controller method, such as static
		// resources, fail the request here instead of passing through.
		if (!(handler instanceof HandlerMethod)) {
			LOG.error("Object target is not a HandlerMethod. Check that the correct controller was invoked.");
			throw new IllegalArgumentException("Expected type HandlerMethod but found " + handler.getClass());
		}

		HandlerMethod handlerMethod = (HandlerMethod) handler;
		// combinatorStrategy has no default and must be set before the first request, or this line
		// throws NullPointerException.
		List<RobotInfo> combinedRobots = combinatorStrategy.combine(handlerMethod.getMethod());

		// skip if there are no directives to parse
		if (combinedRobots.isEmpty()) {
			LOG.debug("Skipping HandlerMethod [{}] - no @Robots defined", handlerMethod);
			// carry on
			return true;
		}

		// pass the robots through to the postHandle method 
		request.setAttribute(ROBOTS_REQUEST_ATTRIBUTE, combinedRobots);

		// if enabled, add the header to the response        
		if (mode == RepMode.BOTH || mode == RepMode.HEADER) {
			writeHeaders(request, response);
		}

		return true;
	}

	/**
	 * Writes the headers for this REP interceptor.
	 * 
	 * @param request the {@link HttpServletRequest} which holds the REP directives
	 * @param response the {@link HttpServletResponse} to set the header fields on 
	 */
	private void writeHeaders(HttpServletRequest request, HttpServletResponse response) {

		@SuppressWarnings("unchecked")
		List<RobotInfo> robots = (List<RobotInfo>) request.getAttribute(ROBOTS_REQUEST_ATTRIBUTE);

		// iterate over each robot
		for (RobotInfo robot : robots) {

			String headerValue = headerFormatter.format(robot);
			if (headerValue != null) {
				// addHeader rather than setHeader, so each user agent gets its own X-Robots-Tag
				// header instead of overwriting the previous one.
				response.addHeader(ROBOTS_HEADER_NAME, headerValue);
			}
		}
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
		// Meta tags need a model; handlers that write the response directly return no ModelAndView
		// and are skipped.
		if (modelAndView != null && (mode == RepMode.BOTH || mode == RepMode.META)) {
			writeModel(request, modelAndView);
		}
	}

	/**
	 * Adds SEO <code>meta</code> tags to the {@link ModelAndView} instance.
	 * @param request the {@link HttpServletRequest} which holds the REP directives
	 * @param modelAndView the {@link ModelAndView} to have the meta tags added to
	 */
	@SuppressWarnings("unchecked")
	private void writeModel(HttpServletRequest request, ModelAndView modelAndView) {

		List<RobotInfo> robots = (List<RobotInfo>) request.getAttribute(ROBOTS_REQUEST_ATTRIBUTE);
		// no robots were stored when the handler defines no directives
		if (robots == null) {
			return;
		}
		List<MetaTag> metaTags = Lists.newArrayList();

		// iterate over each robot
		for (RobotInfo robot : robots) {
			metaTags.add(metaFormatter.format(robot));
		}

		// Views read the list under "robotsMetaTags", one MetaTag per user agent.
		modelAndView.addObject(ROBOTS_META_TAGS_ATTRIBUTE_NAME, metaTags);
	}

	/**
	 * Sets the mode that the REP interceptor operates in.
	 * @param mode the desired mode to set
	 */
	public void setMode(RepMode mode) {
		this.mode = mode;
	}

	/**
	 * Setter for property {@link #combinatorStrategy}.
	 * @param combinatorStrategy the strategy used to combine the directives
	 */
	public void setCombinatorStrategy(RobotCombinatorStrategy combinatorStrategy) {
		this.combinatorStrategy = combinatorStrategy;
	}
}
