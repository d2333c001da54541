/*
 * Exercises the shake screen in its event and ad modes, and SensorManagerHelper on its own. The
 * @Before logs in and adds a shadow accelerometer, so device shakes can be fed as sensor events
 * through the shadow SensorManager. count() wraps a server action to count its calls, and
 * goldChance() writes the server's gold chance; tests set both before the screen shakes. Delayed
 * results appear only after the main looper is idled, and the helper's once-per-second limit is
 * met with pause().
 */
package com.meltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltador.activity.AdverContentActivity;
import com.meltador.activity.CouponContentActivity;
import com.meltador.activity.NearbyActivity;
import com.meltador.activity.ShakeActivity;
import com.meltador.util.SensorManagerHelper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import server.ShakeServer;

public class ShakeTest extends AppTestCase {

	private Application app;
	private JsonObject user;
	private Sensor accelerometer;

	@Before
	public void logIn() {
		app = RuntimeEnvironment.getApplication();
		user = logInUser();
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
	}

	/** Counts the requests of this action. */
	private AtomicInteger count(String action) {
		AtomicInteger n = new AtomicInteger();
		ShakeServer.Action real = server.actions.get(action);
		// The original handler still answers; the finally block counts each request even when
		// handling throws.
		server.actions.put(action, form -> {
			try {
				return real.handle(form);
			} finally {
				n.incrementAndGet();
			}
		});
		return n;
	}

	private void goldChance(double chance) {
		server.data.getAsJsonObject("shake").addProperty("gold_chance", chance);
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Real time passes too (the helper reads the wall clock). */
	private void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		idle(ms);
	}

	/** An accelerometer reading of (x, x, 9.8), then 100 ms pass. */
	private void reading(float x) {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, x, 9.8f }).setTimestamp(1).build());
		pause(100);
	}

	private PopupWindow popup() {
		return shadowOf(app).getLatestPopupWindow();
	}

	private String popupText(int id) {
		return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
	}

	private void popupClick(int id) {
		// performClick returning true proves a listener is set; idling lets posted work run.
		assertTrue(popup().getContentView().findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void activityShakeShowsAnActivityThatOpensItsPage() {
		goldChance(0);
		AtomicInteger shakes = count("shake_activity");
		// Without the active extra, the screen finishes at once.
		assertTrue(open(ShakeActivity.class).isFinishing());

		ShakeActivity shake = open(ShakeActivity.class, new Intent().putExtra("active", ShakeActivity.EVENTS));
		assertEquals("摇活动", ((TextView) shake.findViewById(R.id.head_title)).getText().toString());
		click(shake, R.id.text_shake);
		// Two quick taps still send one request, as the count below checks.
		click(shake, R.id.text_shake);
		idle(2000);
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals(1, shakes.get());
		String title = popupText(R.id.text);
		assertTrue(title, title.equals("国贸美食节") || title.equals("国贸亲子周末"));
		assertEquals(View.VISIBLE, shake.findViewById(R.id.hover).getVisibility());

		popupClick(R.id.text_detail);
		Intent page = started(shake);
		assertEquals(CouponContentActivity.class.getName(), page.getComponent().getClassName());
		// The page gets the shown activity's server id, looked up by its title.
		assertEquals(server.find("activities", "title", title).get("id").getAsString(), page.getStringExtra("shakeResultId"));
		assertEquals(View.GONE, shake.findViewById(R.id.hover).getVisibility());

		// A shake in an area without activities fails; the next shake goes out again.
		server.data.add("activities", new JsonArray());
		click(shake, R.id.text_shake);
		idle(2000);
		waitForToast("没有摇出来,再试试");
		click(shake, R.id.text_shake);
		idle(2000);
		// After the failed shake, the third tap must still reach the server.
		waitFor(() -> shakes.get() == 3);

		click(shake, R.id.head_right1);
		assertEquals(NearbyActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deviceShakeForAnAdGivesGoldOnceOrAnAd() {
		goldChance(1);
		AtomicInteger claims = count("adver_gaingold");
		ShakeActivity shake = open(ShakeActivity.class, new Intent().putExtra("active", ShakeActivity.ADVERTISEMENT));
		assertEquals("摇广告", ((TextView) shake.findViewById(R.id.head_title)).getText().toString());
		assertEquals(View.GONE, shake.findViewById(R.id.head_right1).getVisibility());
		reading(0);
		// A jump from 0 to 200 is a strong enough change to count as a shake.
		reading(200);
		idle(2000);
		waitFor(() -> popup() != null && popup().isShowing());
		assertTrue(popupText(R.id.text_info).startsWith("来自"));
		// Shaking again claims nothing; 领取 claims the latest result's gold, once.
		popupClick(R.id.text_moretry);
		// A second apart, so the helper reports the next shake.
		pause(1000);
		reading(0);
		reading(200);
		idle(2000);
		waitFor(() -> popup().isShowing());
		int gold = Integer.parseInt(popupText(R.id.text_num));
		popupClick(R.id.text_detail);
		// The user starts at 100 gold; claiming adds the shown amount and records one trade of it.
		waitFor(() -> String.valueOf(100 + gold).equals(user.get("gold").getAsString()));
		assertEquals(1, server.list("trades").size());
		assertEquals(String.valueOf(gold), server.list("trades").get(0).getAsJsonObject().get("goldnum").getAsString());

		// Without gold the shake finds one of the area's ads, and its page opens.
		goldChance(0);
		// Kept to tell the next popup apart from this one.
		PopupWindow goldPopup = popup();
		pause(1000);
		reading(0);
		reading(200);
		idle(2000);
		waitFor(() -> popup() != goldPopup && popup().isShowing());
		assertNotSame(goldPopup, popup());
		String title = popupText(R.id.text);
		popupClick(R.id.text_detail);
		Intent page = started(shake);
		assertEquals(AdverContentActivity.class.getName(), page.getComponent().getClassName());
		JsonObject ad = server.find("ads", "id", page.getStringExtra("shakeResultId"));
		// The ad comes from area 1 and carries the shown title; the claim count stays 1, so
		// shaking never claimed gold.
		assertEquals("1", ad.get("areaid").getAsString());
		assertEquals(title, ad.get("title").getAsString());
		assertEquals(1, claims.get());
	}

	@Test
	public void helperReportsOnlyAStrongChangeOncePerSecondWhileStarted() {
		AtomicInteger shakes = new AtomicInteger();
		SensorManagerHelper helper = new SensorManagerHelper(app);
		helper.setOnShakeListener(shakes::incrementAndGet);
		reading(0);
		reading(1);
		// A change of 1 is too small.
		assertEquals(0, shakes.get());
		reading(200);
		reading(0);
		// The jump to 200 counts; the drop back to 0 within the same second does not.
		assertEquals(1, shakes.get());
		helper.stop();
		reading(200);
		reading(0);
		// Once stopped, the helper reports nothing.
		assertEquals(1, shakes.get());
		pause(1000);
		helper.start();
		reading(0);
		reading(200);
		// After start and a second's pause, the next strong change counts again.
		assertEquals(2, shakes.get());
	}
}
