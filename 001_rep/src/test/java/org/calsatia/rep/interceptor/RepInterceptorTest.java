/*
 * Runs RepInterceptor outside a servlet container. It builds the interceptor through a Spring
 * context that scans the formatters package, then calls preHandle and postHandle with mock
 * requests against annotated methods of the two nested classes. Each test then reads back the
 * robots response headers and the meta tag list left in the model. Within one test the response
 * field is shared by every handle call, so tests that handle twice reset it in between, and the
 * context is closed after each test.
 */
package org.calsatia.rep.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.ModelAndView;
import org.calsatia.rep.annotations.Robot;
import org.calsatia.rep.annotations.Robots;
import org.calsatia.rep.annotations.RobotsDirective;
import org.calsatia.rep.formatters.MetaTag;
import org.calsatia.rep.formatters.RobotDirectivesFormatter;
import org.calsatia.rep.interceptor.RepInterceptor.RepMode;

/**
 * Drives {@link RepInterceptor} with its formatters injected by a Spring context, as an
 * application joins them.
 */
public class RepInterceptorTest {

	public static class Pages {

		/**
		 * One rule has no userAgent and one is for googlebot. The tests expect the first to come
		 * out as an unprefixed header and as a meta tag named "robots", and the second as a
		 * "googlebot: " header and a meta tag named "googlebot".
		 */
		@Robots({
			@Robot(directives = { RobotsDirective.NO_INDEX, RobotsDirective.NO_FOLLOW }),
			@Robot(userAgent = "googlebot", directives = RobotsDirective.NO_INDEX)
		})
		public String twoRobots() {
			return "demo";
		}

		/**
		 * The period "3 days" is expected to become a date about three days after the request,
		 * checked in unavailableAfterAddsThePeriodToNow.
		 */
		@Robot(userAgent = "googlebot", directives = RobotsDirective.UNAVAILABLE_AFTER, unavailableAfter = "3 days")
		public String expiry() {
			return "demo";
		}

		/**
		 * An empty directive list is expected to fail with "No robot directives specified".
		 */
		@Robot(directives = {})
		public String noDirectives() {
			return "demo";
		}

		/**
		 * UNAVAILABLE_AFTER without an unavailableAfter value is expected to fail with "Missing
		 * unavailableAfter date".
		 */
		@Robot(directives = RobotsDirective.UNAVAILABLE_AFTER)
		public String noPeriod() {
			return "demo";
		}

		/**
		 * Without any Robot annotation, neither a header nor the meta tag model attribute may
		 * appear.
		 */
		public String noRobots() {
			return "demo";
		}
	}

	/**
	 * The class and its method both carry a rule for the same user agent. The merge combinator is
	 * expected to give "noindex, none", and the override combinator "none".
	 */
	@Robot(userAgent = "netbot", directives = RobotsDirective.NO_INDEX)
	public static class Cascading {

		@Robot(userAgent = "netbot", directives = RobotsDirective.NONE)
		public String page() {
			return "demo";
		}
	}

	/**
	 * Scanning the formatters package puts the formatter beans in the context, so createBean can
	 * autowire RepInterceptor's dependencies.
	 */
	private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("org.calsatia.rep.formatters");
	/**
	 * Headers pile up here across every handle call in a test, which is why response.reset() is
	 * needed before a second run.
	 */
	private final MockHttpServletResponse response = new MockHttpServletResponse();

	@After
	public void close() {
		context.close();
	}

	private RepInterceptor interceptor(RobotCombinatorStrategy strategy, RepMode mode) {
		// createBean is used instead of new so that the context injects the interceptor's
		// dependencies before the strategy and mode are set.
		RepInterceptor interceptor = context.getAutowireCapableBeanFactory().createBean(RepInterceptor.class);
		interceptor.setCombinatorStrategy(strategy);
		interceptor.setMode(mode);
		return interceptor;
	}

	/**
	 * preHandle must return true for the request to go on. postHandle then gets the same
	 * HandlerMethod and a ModelAndView for view "demo", which is where meta tags land.
	 */
	private ModelAndView handle(RepInterceptor interceptor, Object controller, String method) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		HandlerMethod handler = new HandlerMethod(controller, method);
		ModelAndView modelAndView = new ModelAndView("demo");
		assertTrue(interceptor.preHandle(request, response, handler));
		interceptor.postHandle(request, response, handler, modelAndView);
		return modelAndView;
	}

	private ModelAndView handle(Object controller, String method) throws Exception {
		// By default the tests use the merge combinator and BOTH mode, so they produce headers and
		// meta tags together.
		return handle(interceptor(new RobotMergeCombinator(), RepMode.BOTH), controller, method);
	}

	private ImmutableSet<String> headers() {
		return ImmutableSet.copyOf(response.getHeaders(RepInterceptor.ROBOTS_HEADER_NAME));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> metaTags(ModelAndView modelAndView) {
		List<MetaTag> tags = (List<MetaTag>) modelAndView.getModel().get(RepInterceptor.ROBOTS_META_TAGS_ATTRIBUTE_NAME);
		// Collectors.toMap throws IllegalStateException on a duplicate name, so two tags with the
		// same name fail the test instead of one hiding the other.
		return tags.stream().collect(Collectors.toMap(MetaTag::getName, MetaTag::getContent));
	}

	@Test
	public void writesOneHeaderPerUserAgent() throws Exception {
		handle(new Pages(), "twoRobots");
		assertEquals(ImmutableSet.of("noindex, nofollow", "googlebot: noindex"), headers());
	}

	@Test
	public void writesOneMetaTagPerUserAgent() throws Exception {
		ModelAndView modelAndView = handle(new Pages(), "twoRobots");
		assertEquals(ImmutableMap.of("robots", "noindex, nofollow", "googlebot", "noindex"), metaTags(modelAndView));
	}

	@Test
	public void modeChoosesHeaderOrMeta() throws Exception {
		ModelAndView headerOnly = handle(interceptor(new RobotMergeCombinator(), RepMode.HEADER), new Pages(), "twoRobots");
		assertEquals(2, headers().size());
		assertFalse(headerOnly.getModel().containsKey(RepInterceptor.ROBOTS_META_TAGS_ATTRIBUTE_NAME));

		// Without this reset, the HEADER run's two headers would still be present and
		// headers().isEmpty() would fail.
		response.reset();
		ModelAndView metaOnly = handle(interceptor(new RobotMergeCombinator(), RepMode.META), new Pages(), "twoRobots");
		assertTrue(headers().isEmpty());
		assertEquals(2, metaTags(metaOnly).size());
	}

	@Test
	public void mergeUnionsAndOverrideReplacesClassDirectives() throws Exception {
		handle(interceptor(new RobotMergeCombinator(), RepMode.BOTH), new Cascading(), "page");
		assertEquals(ImmutableSet.of("netbot: noindex, none"), headers());

		response.reset();
		handle(interceptor(new RobotOverrideCombinator(), RepMode.BOTH), new Cascading(), "page");
		assertEquals(ImmutableSet.of("netbot: none"), headers());
	}

	@Test
	public void unavailableAfterAddsThePeriodToNow() throws Exception {
		handle(new Pages(), "expiry");
		String header = response.getHeader(RepInterceptor.ROBOTS_HEADER_NAME);
		String prefix = "googlebot: unavailable_after: ";
		assertTrue(header, header.startsWith(prefix));

		String date = header.substring(prefix.length());
		// The text after the last space is cut off before parsing, because the parse pattern has
		// no field for it.
		DateTime written = DateTimeFormat.forPattern("dd MMM yy HH:mm:ss").parseDateTime(date.substring(0, date.lastIndexOf(' ')));
		// A tolerance of 60000 ms, one minute, allows for time passing between writing the header
		// and this check.
		assertTrue(date, Math.abs(written.getMillis() - DateTime.now().plusDays(3).getMillis()) < 60000);
		// Reprinting the parsed time with RFC_850_DATE_FORMAT must reproduce the whole written
		// date, trailing part included, which checks the exact format.
		assertEquals(DateTimeFormat.forPattern(RobotDirectivesFormatter.RFC_850_DATE_FORMAT).print(written), date);
	}

	@Test
	public void checksForMistakes() throws Exception {
		IllegalArgumentException noDirectives = assertThrows(IllegalArgumentException.class, () -> handle(new Pages(), "noDirectives"));
		assertEquals("No robot directives specified", noDirectives.getMessage());

		IllegalArgumentException noPeriod = assertThrows(IllegalArgumentException.class, () -> handle(new Pages(), "noPeriod"));
		assertEquals("Missing unavailableAfter date", noPeriod.getMessage());

		RepInterceptor interceptor = interceptor(new RobotMergeCombinator(), RepMode.BOTH);
		// A plain Object handler, which is not a HandlerMethod, is expected to make preHandle
		// throw IllegalArgumentException.
		assertThrows(IllegalArgumentException.class,
				() -> interceptor.preHandle(new MockHttpServletRequest(), response, new Object()));

		ModelAndView modelAndView = handle(new Pages(), "noRobots");
		assertNull(response.getHeader(RepInterceptor.ROBOTS_HEADER_NAME));
		assertFalse(modelAndView.getModel().containsKey(RepInterceptor.ROBOTS_META_TAGS_ATTRIBUTE_NAME));
	}
}
