/*
 * A Robolectric test without assertions. host builds an activity, hands it and a fresh title bar
 * to an adapter and runs the adapter's onCreate, then showTitles prints the title text the adapter
 * left on that bar.
 */
package com.meltador;

import android.app.Activity;

import cn.sharesdk.demo.MyQQWebShareAdapter;
import cn.sharesdk.demo.MyQZoneWebShareAdapter;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.WebShareAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web-share example (README): does the share SDK's part for the app's web-share adapters, which
 * the SDK's web share page loads: for each, an activity and a title bar handed to it, its onCreate,
 * then the title that it shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareHost {

	@Test
	public void showTitles() {
		// getTitleLayout stays null until host has set a bar, so host runs before the title is
		// read.
		for (WebShareAdapter adapter : new WebShareAdapter[] {new MyQQWebShareAdapter(), new MyQZoneWebShareAdapter()}) {
			host(adapter);
			System.out.println(adapter.getClass().getSimpleName() + ": " + adapter.getTitleLayout().getTvTitle().getText());
		}
	}

	/** Hands the adapter a new activity and title bar, as the share SDK's page does, and creates it. */
	static Activity host(WebShareAdapter adapter) {
		Activity page = Robolectric.buildActivity(Activity.class).create().get();
		adapter.setActivity(page);
		// Set before onCreate, so onCreate works on this bar instead of making its own.
		adapter.setTitleLayout(new TitleLayout(page));
		adapter.onCreate();
		return page;
	}
}
