/*
 * Tests the city picker. Rows come from the server's areas, sorted by initial letter with one
 * header per letter, and the side bar scrolls to a letter. A tapped row or the located city is
 * returned as name and id before the screen finishes. The located city is set through System
 * properties, which forgetLocation clears after each test so they never carry into the next.
 * MyPinyin is also checked on its own.
 */
package com.meltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltador.activity.SelectAreaActivity;
import com.meltador.bean.Area;
import com.meltador.util.MyPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SelectAreaTest extends AppTestCase {

	@After
	public void forgetLocation() {
		System.clearProperty("location.city");
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	private void locateAt(String city) {
		System.setProperty("location.city", city);
		// The coordinates are fixed; only the city name changes between cases.
		System.setProperty("location.latitude", "31.23");
		System.setProperty("location.longitude", "121.47");
	}

	private SelectAreaActivity openLoaded() {
		SelectAreaActivity picker = open(SelectAreaActivity.class);
		// Loaded means the adapter holds one row per server area.
		waitFor(() -> list(picker).getAdapter().getCount() == server.list("areas").size());
		return picker;
	}

	private ListView list(Activity picker) {
		return picker.findViewById(R.id.list);
	}

	private View row(Activity picker, int position) {
		// A null convertView makes the adapter build a fresh row, so rows off screen can be read
		// too.
		return list(picker).getAdapter().getView(position, null, list(picker));
	}

	private TextView gps(Activity picker) {
		return picker.findViewById(R.id.text_gps);
	}

	@Test
	public void citiesAreSortedByLetterTheSideBarJumpsAndARowIsReturned() {
		SelectAreaActivity picker = openLoaded();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < 9; i++)
			names.append(((TextView) row(picker, i).findViewById(R.id.text_gps)).getText()).append(' ');
		assertEquals("北京 成都 重庆 广州 杭州 南京 上海 深圳 武汉 ", names.toString());
		TextView header = row(picker, 1).findViewById(R.id.text_letter);
		// Row 1 opens the C group, so its header shows; row 2 is also C and hides it.
		assertEquals("C " + View.VISIBLE, header.getText() + " " + header.getVisibility());
		assertEquals(View.GONE, row(picker, 2).findViewById(R.id.text_letter).getVisibility());

		View sideBar = picker.findViewById(R.id.sidrbar);
		// Half a band in, so the touch falls in the middle of the seventh of 27 equal bands rather
		// than on an edge.
		float y = (6 + 0.5f) * sideBar.getHeight() / 27; // "G", the 7th of A-Z#
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("G", ((TextView) picker.findViewById(R.id.dialog)).getText().toString());
		// The list jumps to position 3, the first G city.
		assertEquals(3, list(picker).getFirstVisiblePosition());

		list(picker).performItemClick(row(picker, 6), 6, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertResult(picker, "上海", "2");
	}

	private void assertResult(Activity picker, String name, String id) {
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(name + " " + id, result.getStringExtra("userinfo_area") + " " + result.getStringExtra("userinfo_area_id"));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void theLocatedCityIsLookedUpAndPickedWhenOpen() {
		SelectAreaActivity failed = open(SelectAreaActivity.class);
		// With no location set, the label reads as failed and cannot be tapped.
		waitFor(() -> "定位失败".equals(gps(failed).getText().toString()));
		assertFalse(gps(failed).isEnabled());

		locateAt("拉萨市");
		SelectAreaActivity closed = open(SelectAreaActivity.class);
		// A located city that is not in the list shows with the not-open note and stays disabled.
		waitFor(() -> "拉萨市(该城市暂未开通)".equals(gps(closed).getText().toString()));
		assertFalse(gps(closed).isEnabled());

		locateAt("上海市");
		SelectAreaActivity picker = open(SelectAreaActivity.class);
		waitFor(() -> gps(picker).isEnabled());
		// The located name is matched without its trailing 市 and becomes tappable.
		assertEquals("上海", gps(picker).getText().toString());
		click(picker, R.id.text_gps);
		assertResult(picker, "上海", "2");
	}

	@Test
	public void comparatorOrdersByLetterWithOthersLast() {
		List<Area> areas = new ArrayList<>();
		for (String name : new String[] { "S-上海", "1-其他", "B-北京", "G-广州" }) {
			areas.add(new Area());
			areas.get(areas.size() - 1).setName(name);
		}
		Collections.sort(areas, new MyPinyin());
		String order = "";
		for (Area a : areas)
			order += a.getSortLetters();
		// A name whose letter is not A–Z sorts last as #.
		assertEquals("BGS#", order);
	}
}
