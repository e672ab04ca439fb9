package org.calsatia.rep.formatters;

/**
 * Represents an SEO <code>meta</code> tag, its name and content, that a view
 * writes for a {@link RobotInfo}.
 */
public class MetaTag {

	private final String name;
	private final String content;

	/**
	 * Both values are kept exactly as given; neither a null name nor a null content is rejected
	 * here.
	 */
	public MetaTag(String name, String content) {
		this.name = name;
		this.content = content;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
}
