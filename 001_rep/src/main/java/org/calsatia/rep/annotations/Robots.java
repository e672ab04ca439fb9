package org.calsatia.rep.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The container for the plurality of {@link Robot} annotations. 
 * 
 * This annotation may not be necessary if a class and/or method intends to generate
 * all headers and meta tags for the same user agent.
 * 
 * <p>To add multiple REP headers, the @Robots annotation can be used like this:</p>
 * 
 * <pre>
 * <code>
 * @Robots({
 * 	@Robot(userAgent = "googlebot", directives = {NO_INDEX, NO_FOLLOW}),
 * 	@Robot(userAgent = "goodgame", directives = {NO_INDEX})
 * })
 * </code>
 * </pre>
 * 
 * @see Robot
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
@Documented
public @interface Robots {

	/**
	 * The array of <code>Robot</code> objects to be used by this class/method.
	 * @return the array of <code>Robot</code> directives
	 */
	Robot[] value();
}
