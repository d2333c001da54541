// Plain stand-in for the share SDK's OnekeyShare (no maker's code): collects the content, and
// show() with a platform set shares there at once: it runs the content callback, then reports
// onComplete (with the shared content as the map) to the listener on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private final HashMap<String, Object> values = new HashMap<String, Object>();
	private String platform;
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener listener;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
		values.put("title", title);
	}

	public void setText(String text) {
		values.put("text", text);
	}

	public void setTitleUrl(String titleUrl) {
		values.put("titleUrl", titleUrl);
	}

	public void setImagePath(String imagePath) {
		values.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		values.put("url", url);
	}

	public void setComment(String comment) {
		values.put("comment", comment);
	}

	public void setSite(String site) {
		values.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		values.put("siteUrl", siteUrl);
	}

	// The stand-in shows no page and signs in nowhere, so these options change nothing.
	public void setSilent(boolean silent) {
	}

	public void setShareFromQQAuthSupport(boolean support) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void hidden() {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Without a platform the real SDK lets the user pick one; no caller does that, so nothing happens. */
	public void show(Context context) {
		if (platform == null)
			return;
		final Platform target = new Platform(platform);
		final HashMap<String, Object> shared = new HashMap<String, Object>(values);
		if (customizeCallback != null)
			customizeCallback.onShare(target, new Platform.ShareParams(shared));
		final PlatformActionListener l = listener;
		if (l != null)
			new Handler(Looper.getMainLooper()).post(() -> l.onComplete(target, 0, shared));
	}
}
