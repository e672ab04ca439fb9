package org.calsatia.rep.formatters;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormat;
import org.joda.time.format.PeriodFormatter;
import org.springframework.stereotype.Component;
import org.calsatia.rep.annotations.RobotsDirective;

/**
 * Responsible for formatting the REP directives of a {@link Robot} annotation
 * into their respective header and meta tag fields.
 */
@Component
public class RobotDirectivesFormatter {

	public static final String RFC_850_DATE_FORMAT = "dd MMM yy HH:mm:ss zzz";
	private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormat.forPattern(RFC_850_DATE_FORMAT);
	private static final PeriodFormatter PERIOD_FORMATTER = PeriodFormat.getDefault();

	/**
	 * Formats the {@link RobotsDirective} directives of the {@link Robot} annotation into
	 * their respective header and meta tag fields.
	 * 
	 * @param robot the robot to format
	 * @return the String value to be used for header and meta fields
	 */
	String format(RobotInfo robot) {

		StringBuilder value = new StringBuilder();
		// Counts down so the ", " separator goes only between entries: three directives give "a,
		// b, c" with no trailing comma.
		int remaining = robot.getDirectives().size();

		for (RobotsDirective directive : robot.getDirectives()) {

			value.append(directive.getDirective());

			// add the unavailable_after date
			if (directive == RobotsDirective.UNAVAILABLE_AFTER) {
				// Fails with IllegalArgumentException rather than parsing a null period when
				// UNAVAILABLE_AFTER is used without a period.
				Preconditions.checkArgument(robot.getUnavailableAfter() != null, "Missing unavailableAfter date");

				// parse the period
				Period p = periodFormatter().parsePeriod(robot.getUnavailableAfter());
				// add the period to calculate a new date
				DateTime unavailableAfter = DateTime.now().plus(p);

				// The date is computed at request time from now plus the period, so the same
				// annotation yields a later date on each request.
				value.append(": ").append(dateTimeFormatter().print(unavailableAfter));
			}
			// An empty directive set leaves the loop unentered and returns "".
			if (--remaining > 0) {
				value.append(", ");
			}
		}
		return value.toString();
	}

	@VisibleForTesting
	protected DateTimeFormatter dateTimeFormatter() {
		return DATE_TIME_FORMATTER;
	}

	@VisibleForTesting
	protected PeriodFormatter periodFormatter() {
		return PERIOD_FORMATTER;
	}
}
