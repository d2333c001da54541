/*
 * These tests check that the nearby screen does nothing until a location fix appears in system
 * properties. It then asks the server once for the area's activities and lists them nearest first,
 * with distances. Activity 4 is moved next to the fix so that its order and distance are known.
 */
package com.meltador;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltador.activity.CouponContentActivity;
import com.meltador.activity.NearbyActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

import server.ShakeServer;

public class NearbyTest extends AppTestCase {

	@After
	public void clearFix() {
		// The fix is cleared after each test so a later test does not start with one.
		System.clearProperty("location.city");
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void firstGoodFixListsTheAreasActivitiesNearestFirst() {
		logInUser();
		server.find("activities", "id", "4").addProperty("latitude", 39.9);
		AtomicInteger asked = new AtomicInteger();
		ShakeServer.Action real = server.actions.get("activity_standby");
		server.actions.put("activity_standby", form -> {
			asked.incrementAndGet();
			return real.handle(form);
		});
		NearbyActivity nearby = open(NearbyActivity.class);
		ListView list = (ListView) nearby.findViewById(R.id.list);
		// Five seconds with no fix must give no request and an empty list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, asked.get());
		assertEquals(0, list.getAdapter().getCount());

		// Just south of activity 4's point: it comes first, activity 1 is about 900 m further.
		System.setProperty("location.city", "北京");
		System.setProperty("location.latitude", "39.899");
		System.setProperty("location.longitude", "116.461");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("国贸亲子周末\n", text(first, R.id.text_title));
		assertEquals("2030-11-30", text(first, R.id.text_limittime));
		// The fix is 0.001 degree of latitude from activity 4, about 111 m, so it shows in metres.
		// Activity 1 is over a kilometre away and shows in km with one decimal.
		assertEquals("111m", text(first, R.id.text_useit));
		assertEquals("1.0km", text(list.getAdapter().getView(1, null, list), R.id.text_useit));
		// Six more seconds pass with no second request, so only the first good fix is used.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, asked.get());

		list.performItemClick(first, 0, 0);
		Intent page = started(nearby);
		assertEquals(CouponContentActivity.class.getName(), page.getComponent().getClassName());
		// A row click opens the coupon page with the activity's id.
		assertEquals("4", page.getStringExtra("shakeResultId"));
	}
}
