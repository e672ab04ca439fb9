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
 * A {@link RobotCombinatorStrategy} implementation to combine {@link Robot}
 * annotations associated with a method. This strategy merges annotations
 * from the method <strong>and</strong> the class.
 * 
 * <p>This strategy will merge all REP directives with the same user agent from parent
 * classes into a child class. 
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
 * "netbot: noindex, none"
 * </pre>
 * </code>
 * 
 */
public class RobotMergeCombinator extends RobotCombinatorStrategy {

	@Override
	public List<RobotInfo> combine(Method target) {
		Stack<Robot> robots = findAllAnnotations(target);
		return mergeRobots(robots);
	}

	/**
	 * Merges the {@code robots} content into a combined collection of
	 * {@link RobotInfo}.
	 * 
	 * <p>
	 * This method will iterate over the robot list, checking if the robot
	 * (identified by user agent) has been merged from children classes. If so,
	 * the robot will be updated to include its sub/superclass robots, i.e., if
	 * the definition list is [netbot: noindex, badbot: nofollow, netbot:
	 * noarchive], the final result would be [netbot: [noindex, noarchive],
	 * badbot: nofollow]
	 * </p>
	 * 
	 * @param robots the collection of robots to combine.
	 * @return the combined list
	 */
	private List<RobotInfo> mergeRobots(Stack<Robot> robots) {

		// Keyed by the raw userAgent string, so "" (the default) forms its own group, and
		// differing case such as "Googlebot" and "googlebot" forms separate groups.
		Map<String, RobotInfo> robotInfo = Maps.newHashMap();

		// Pops until the stack is empty, visiting the least specific annotations first. This
		// consumes the stack passed in.
		while (!robots.empty()) {
			Robot robot = robots.pop();

			// get the robot instance - if it already exists, we've merged 
			// this before, otherwise create a new instance
			RobotInfo info = robotInfo.get(robot.userAgent());

			if (info == null) {
				info = new RobotInfo(robot.userAgent());
				robotInfo.put(robot.userAgent(), info);
			}
			// A later, more specific non-blank period replaces an inherited one. A blank value
			// keeps the inherited period, so an ancestor's period still applies if the directive
			// came only from a child.
			if (StringUtils.hasText(robot.unavailableAfter())) {
				info.setUnavailableAfter(robot.unavailableAfter());
			}
			// Directives are unioned across the hierarchy, so a child cannot remove an ancestor's
			// directive. In the class example this gives "netbot: noindex, none".
			info.addDirectives(Arrays.asList(robot.directives()));
		}
		// HashMap gives no ordering guarantee, so headers and meta tags for different user agents
		// may come out in any order.
		return Lists.newArrayList(robotInfo.values());
	}
}
