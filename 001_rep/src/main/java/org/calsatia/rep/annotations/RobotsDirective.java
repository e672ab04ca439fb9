package org.calsatia.rep.annotations;

/**
 * Directives for headers in a controller method.
 * 
 * The documentation for each setting:
 * <ul>
 * 		<li><strong>ALL</strong> - The default value. Equivalent to "index, follow".</li>
 * 		<li><strong>NO_INDEX</strong> - Do not show this page in search results and do not show a "Cached" link in search results.</li>
 * 		<li><strong>NO_FOLLOW</strong> - Do not follow the links on this page.</li>
 * 		<li><strong>NO_ARCHIVE</strong> - Do not show a "Cached" link in search results.</li>
 * 		<li><strong>NONE</strong> - Equivalent to "noindex, nofollow".</li>
 * 		<li><strong>NO_SNIPPET</strong> - Do not show a snippet in the search results for this page.</li>
 * 		<li><strong>NO_ODP</strong> - Do not use metadata from the Open Directory Project for the page's search snippet.</li>
 * 		<li><strong>UNAVAILABLE_AFTER</strong> - After this date, the page shouldn't appear in search results.</li>
 * 		<li><strong>NO_TRANSLATE</strong> - Do not provide a translation for this page.</li>
 * 		<li><strong>NO_IMAGE_INDEX</strong> - Do not index images on this page.</li>
 * </ul>
 * 
 * 
 */
public enum RobotsDirective {

	/**
	 * Declaration order matters: RobotInfo keeps directives in a natural-order TreeSet, so the
	 * formatted output lists them in this order, e.g. "noindex, none" rather than the order they
	 * were annotated in. Reordering these constants changes every generated header and meta value.
	 */
	ALL("all"),
	NO_INDEX("noindex"),
	NO_FOLLOW("nofollow"),
	NO_ARCHIVE("noarchive"),
	NONE("none"),
	NO_SNIPPET("nosnippet"),
	NO_ODP("noodp"),
	NO_TRANSLATE("notranslate"),
	NO_IMAGE_INDEX("noimageindex"),
	UNAVAILABLE_AFTER("unavailable_after");

	private String directive;

	/**
	 * The token stored here is the exact text written into headers and meta tags, so it must match
	 * the REP spelling.
	 */
	private RobotsDirective(String directive) {
		this.directive = directive;
	}

	/**
	 * Returns the directive.
	 * @return the directive
	 */
	public String getDirective() {
		return directive;
	}
}
