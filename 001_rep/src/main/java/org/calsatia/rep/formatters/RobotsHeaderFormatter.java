package org.calsatia.rep.formatters;

import com.google.common.base.Preconditions;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Responsible for formatting the REP directives of a {@link Robot} annotation
 * into an {@code X-Robots-Tag} HTTP header.
 */
@Component
public class RobotsHeaderFormatter {

	@Resource
	private RobotDirectivesFormatter directivesFormatter;

	/**
	 * Formats the directives defined by a {@link Robot} annotation.
	 * 
	 * <p>If no directives are available when this method is invoked, an
	 * {@link IllegalArgumentException} is thrown.</p>
	 * 
	 * <p>If no user agent is specified in the {@link Robot} annotation, no user agent
	 * prefix is written.</p> 
	 * 
	 * <p>The structure of a directive is {@code [user-agent: ][directive], [directive]...}.</p>
	 * 
	 * @param robot the robot to format as an HTTP header.
	 * @return the formatted header
	 */
	public String format(RobotInfo robot) {

		// Rejects an empty set here, because the directives formatter would otherwise return ""
		// and produce a bare or prefix-only header.
		Preconditions.checkArgument(!robot.getDirectives().isEmpty(), "No robot directives specified");
			
		StringBuilder headerValue = new StringBuilder();

		// An empty or blank user agent, the annotation default, gives no prefix, so the header
		// applies to all robots, e.g. "noindex, nofollow" versus "googlebot: noindex, nofollow".
		if (StringUtils.hasText(robot.getUserAgent())) {
			headerValue.append(robot.getUserAgent()).append(": ");
		}

		headerValue.append(directivesFormatter.format(robot));

		return headerValue.toString();
	}
}
