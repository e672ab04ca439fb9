package org.calsatia.rep.formatters;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

import org.calsatia.rep.annotations.RobotsDirective;

/**
 * Represents the {@link RobotsDirective} directives and user agent
 * that a {@link Robot} defines. 
 */
public class RobotInfo {
	
	private final String userAgent;
	/**
	 * A TreeSet drops duplicates when merged annotations repeat a directive and keeps enum
	 * declaration order, which fixes the output order.
	 */
	private final Set<RobotsDirective> directives = Sets.newTreeSet();
	private String unavailableAfter;

	public RobotInfo(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * @return the userAgent
	 */
	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * @return the directives
	 */
	public Set<RobotsDirective> getDirectives() {
		// Returns a copy, so callers cannot change the directives except through addDirectives.
		return ImmutableSet.copyOf(directives);
	}

	/**
	 * @param directives the directives to add
	 */
	public void addDirectives(Collection<RobotsDirective> directives) {
		// Adds to any directives already present; it never replaces them, which the merge
		// combinator relies on.
		this.directives.addAll(directives);
	}

	/**
	 * @return the unavailableAfter
	 */
	public String getUnavailableAfter() {
		return unavailableAfter;
	}

	/**
	 * @param unavailableAfter the unavailableAfter to set
	 */
	public void setUnavailableAfter(String unavailableAfter) {
		this.unavailableAfter = unavailableAfter;
	}
}
