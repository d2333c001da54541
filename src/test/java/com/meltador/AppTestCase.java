/*
 * Before each test this base class re-arms ButterKnife's static click guard, calls
 * AndroidKeyStoreStandIn.install() and builds a ShakeServer with port 0. After each test it stops
 * that server. Subclasses log user 1 in, open activities and type into or click views, then call
 * waitFor so that replies from other threads reach the main looper before they assert.
 */
package com.meltador;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meltador.request.Contants;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import server.ShakeServer;

/**
 * Runs the app in Robolectric against a fresh replacement server on loopback, reached the way the
 * start command reaches it: through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * A new instance is made for every test; subclasses read and edit its records and actions
	 * directly.
	 */
	protected ShakeServer server;

	@Before
	public void startServer() throws Exception {
		// ButterKnife's click guard is static and re-armed by a posted task that a test's end can drop.
		Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
		// The field is private, so reflection must open it first; passing null as the target
		// writes the static value.
		guard.setAccessible(true);
		guard.set(null, true);
		AndroidKeyStoreStandIn.install();
		// Both steps run before any test body, so the first request an activity sends already goes
		// to this instance.
		server = new ShakeServer(0);
		server.reachThroughProxy();
	}

	@After
	public void stopServer() {
		// An @After method runs even when the test fails, so every server started in startServer
		// is stopped.
		server.stop();
	}

	/** Saves the data file's user 1 as logged in, as a log-in does; returns the server's record. */
	protected JsonObject logInUser() {
		// User 1 must exist in the server's data; if find returned null, the next line would
		// throw.
		JsonObject user = server.find("users", "uid", "1");
		// Credentials and the full record are saved separately; tests read them back through
		// getUserLoginInfo and getSimpleUserInfo.
		Contants.saveUserLoginInfo(RuntimeEnvironment.getApplication(), user.get("mobile").getAsString(),
				user.get("password").getAsString());
		Contants.saveUserSimpleInfo(RuntimeEnvironment.getApplication(), user.toString());
		return user;
	}

	/** Creates, starts and resumes the activity with this intent, and gives it window focus. */
	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs create, start, post-create, resume and visible in that order; the focus
		// call afterwards is what a shown window would receive.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controller.get().onWindowFocusChanged(true);
		return controller.get();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	/** Runs the main looper until the condition holds (network answers arrive on other threads). */
	protected void waitFor(BooleanSupplier condition) {
		// The deadline is ten seconds of wall-clock time. The condition is checked before any
		// idle, so one that already holds returns without running the looper.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idling runs what background threads posted to the main looper, which is where UI
			// updates land.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short sleep gives the network threads time between polls.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a toast with this text (Tip's toasts show it in their own view). */
	protected void waitForToast(String text) {
		// Each poll compares only the newest toast, so a matching toast that was later replaced
		// does not count.
		waitFor(() -> text.equals(latestToast()));
	}

	protected String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown. Otherwise the text comes from the R.id.text
		// view inside the toast's view.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
	}

	/** The activity that the given one started last, or null. */
	protected Intent started(Activity activity) {
		// Peeking leaves the intent queued, so repeated calls return the same intent until
		// something takes it.
		return shadowOf(activity).peekNextStartedActivity();
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick returns false when no listener ran, so a disabled or listener-less view
		// fails here; the idle then runs what the click posted.
		assertTrue("view is not clickable", view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
