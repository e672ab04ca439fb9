package org.calsatia.rep.formatters;

import com.google.common.base.Preconditions;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Responsible for formatting the REP directives of a {@link Robot} annotation
 * into an {@code MetaTag} to be set on a model.
 * 
 * <p>This formatter should only be used when the {@link Robot} annotation has been
 * used to annotate a controller method that returns a {@code ModelAndView}.</p>
 */
@Component
public class RobotsMetaFormatter {

	public static final String DEFAULT_META_NAME = "robots";

	@Resource
	private RobotDirectivesFormatter directivesFormatter;

	/**
	 * Creates a SEO meta tag name and value for the specified robot.
	 * 
	 * <p>If no directives are set, an {@link IllegalArgumentException} is thrown.</p>
	 * <p>If no user agent has been defined by the {@link Robot} annotation, the name is
	 * set as {@code robots}</p>
	 * 
	 * @param robot the robot to format as a meta tag
	 * @return the meta tag holding the name and the formatted directives
	 */
	public MetaTag format(RobotInfo robot) {

		// Same guard as the header formatter, so an empty directive set never yields a meta tag
		// with an empty value.
		Preconditions.checkArgument(!robot.getDirectives().isEmpty(), "No robot directives specified");

		// A blank user agent, the annotation default, falls back to "robots", the generic meta
		// name, so every tag has a non-empty name.
		String metaName = StringUtils.hasText(robot.getUserAgent()) ? robot.getUserAgent() : DEFAULT_META_NAME;
		return new MetaTag(metaName, directivesFormatter.format(robot));
	}
}
