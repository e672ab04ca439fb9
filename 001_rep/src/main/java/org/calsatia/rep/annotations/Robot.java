package org.calsatia.rep.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines a method as generating robots headers and meta tags.
 * 
 * The user agent can be restricted by passing a user agent name in {@link #userAgent()}.
 * If no user agent is specified, "robots" is used.
 * 
 * It is possible to specify default values on a class which can be overridden or merged by
 * subsequent annotations per-handler method. Multiple directives can be combined, for example:
 * 
 * <code>
 * <pre>
 * @Robot(userAgent = "googlebot", directives = {NO_ARCHIVE, NO_FOLLOW}) 
 * </pre>
 * </code>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
@Documented
public @interface Robot {

	/**
	 * To apply directives only to Google, use "googlebot". To target a specific search
	 * engine, use the name from their robots.txt, for example, msnbot.
	 * 
	 * If this attribute is not present, "robots" is used.
	 * 
	 * @return the user agent name
	 */
	String userAgent() default "";

	/**
	 * An array of directives to be injected into the <code>ModelAndView</code> or <code>HttpServletResponse</code>.
	 * 
	 * @return the directives to be added to SEO meta tags and/or headers
	 */
	RobotsDirective[] directives();

	/**
	 * Allows indexing of a page to be stopped after a specific date/time. This attribute
	 * is ignored if the UNAVAILABLE_AFTER directive is not used.
	 * 
	 * <p>
	 * Specify a period, parsed by the configured period formatter, after which the URL should
	 * no longer appear in search results.
	 * </p>
	 * 
	 * @return the unavailable after period
	 */
	String unavailableAfter() default "";
}
