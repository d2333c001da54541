// Plain stand-in for the share SDK's Platform class (no maker's code): a named share target
// and the parameters of one share.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	/** Share type that sends the content as a link to a web page. */
	public static final int SHARE_WEBPAGE = 4;

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** What is shared, kept by key; the stand-in hands this map to the listener's onComplete. */
	public static class ShareParams {
		private final HashMap<String, Object> values;

		/** Writes into the given map. */
		public ShareParams(HashMap<String, Object> values) {
			this.values = values;
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
