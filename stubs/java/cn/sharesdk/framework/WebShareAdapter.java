// Plain stand-in for the share SDK's hook into its web share page (no maker's code): the host
// sets the page's activity and title bar, then calls onCreate; subclasses restyle the page there.
package cn.sharesdk.framework;

import android.app.Activity;

public class WebShareAdapter {
	private Activity activity;
	private TitleLayout titleLayout;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setTitleLayout(TitleLayout titleLayout) {
		this.titleLayout = titleLayout;
	}

	public TitleLayout getTitleLayout() {
		return titleLayout;
	}

	/** Gives the page a title bar when the host set none. */
	public void onCreate() {
		if (titleLayout == null && activity != null)
			titleLayout = new TitleLayout(activity);
	}
}
