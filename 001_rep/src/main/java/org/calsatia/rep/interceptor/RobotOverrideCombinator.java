package org.calsatia.rep.interceptor;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.springframework.util.StringUtils;
import org.calsatia.rep.annotations.Robot;
import org.calsatia.rep.formatters.RobotInfo;

/**
 * A {@code RobotCombinatorStrategy} implementation which queries the method
 * and its class hierarchy for all {@link Robot} annotations associated
 * with it.
 * 
 * <p>Definitions are grouped per-user-agent. A more specific definition (from the
 * method or a subclass) overrides any definition with the same user agent from its
 * ancestor classes.
 * 
 * For example, given the following code:
 * <code>
 * <pre>
 * @Robot(userAgent = "netbot", directives = NONE)
 * public abstract class FooController extends BarController {
 * 	...
 * }
 * 
 * @Robot(userAgent = "netbot", directives = NO_INDEX)
 * public abstract class BarController {
 * 	...
 * }
 * </pre>
 * </code>
 * <p>The final directive when combined using this strategy would be:
 * <code>
 * <pre>
 * "netbot: none"
 * </pre>
 * </code>
 * 
 * @see RepInterceptor
 */
public class RobotOverrideCombinator extends RobotCombinatorStrategy {

	@Override
	public List<RobotInfo> combine(Method target) {
		Stack<Robot> robots = findAllAnnotations(target);
		return overrideRobots(robots);
	}

	private List<RobotInfo> overrideRobots(Stack<Robot> robots) {

		Map<String, RobotInfo> robotInfo = Maps.newHashMap();

		// Ancestors pop first, so each later, more specific annotation for the same user agent
		// replaces the earlier entry wholesale.
		while (!robots.empty()) {
			Robot robot = robots.pop();
			// A fresh RobotInfo per annotation means nothing inherits from ancestors, not even
			// unavailableAfter. A child using UNAVAILABLE_AFTER without its own period fails in
			// the formatter.
			RobotInfo info = new RobotInfo(robot.userAgent());
			info.addDirectives(Arrays.asList(robot.directives()));
			if (StringUtils.hasText(robot.unavailableAfter())) {
				info.setUnavailableAfter(robot.unavailableAfter());
			}
			// overwrite robots with a matching user-agent
			robotInfo.put(robot.userAgent(), info);
		}
		// Entry order follows HashMap iteration, so it is not tied to annotation order.
		return Lists.newArrayList(robotInfo.values());
	}
}
