// Plain stand-in for the share SDK's ShortMessage platform (短信; no maker's code): its name only.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
	public static final String NAME = "ShortMessage";

	public ShortMessage() {
		super(NAME);
	}
}
