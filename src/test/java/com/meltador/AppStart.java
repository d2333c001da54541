/*
 * Drives the real app in one Robolectric test with native graphics. follow walks the chain of
 * started activities, building each one from its intent, and settle mixes simulated looper time
 * with a little real sleep. The keystore provider and the server are set up before the first
 * activity, and the server stops last.
 */
package com.meltador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltador.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShakeServer;

/**
 * The start command (README): starts the replacement server, points the app at it with the proxy
 * setting, launches the launcher MainActivity, lets the 3 s splash pass and follows the screens it
 * opens. With -Dlogin=mobile:password it logs in on the log-in screen. The screen it lands on is
 * written to target/start-<screen>.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AndroidKeyStoreStandIn.install();
		// The port comes from the server.port system property, and is 0 when that property is
		// unset.
		ShakeServer server = new ShakeServer(Integer.getInteger("server.port", 0));
		server.reachThroughProxy();
		// A phone's clock has the real date (Robolectric's starts in 1970).
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Activity screen = follow(Robolectric.buildActivity(MainActivity.class).setup().get());
		String login = System.getProperty("login", "");
		// Logs in only when the property holds a colon and the landed screen has the log-in
		// button. The part before the first colon is the mobile number, and the next part is the
		// password.
		if (login.contains(":") && screen.findViewById(R.id.text_login) != null) {
			((EditText) screen.findViewById(R.id.edit_account)).setText(login.split(":")[0]);
			((EditText) screen.findViewById(R.id.edit_pwd)).setText(login.split(":")[1]);
			screen.findViewById(R.id.text_login).performClick();
			screen = follow(screen);
		}
		settle(Duration.ofSeconds(2));
		File png = new File("target/start-" + screen.getClass().getSimpleName() + ".png");
		View decor = screen.getWindow().getDecorView();
		// Drawn at the decor's laid-out size; the native graphics mode is what gives the bitmap
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Landed on " + screen.getClass().getSimpleName() + ", picture: " + png);
		printTexts(decor);
		server.stop();
	}

	/** Lets time pass until the activity starts another one (up to 10 s), then opens that one. */
	private Activity follow(Activity activity) throws Exception {
		activity.onWindowFocusChanged(true);
		// 100 steps of 100 ms make the 10 s limit.
		for (int i = 0; i < 100; i++) {
			settle(Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				// The intent is passed on so the new screen gets its extras, and the recursion
				// returns the last screen reached.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				return follow(Robolectric.buildActivity(type, next).setup().get());
			}
		}
		return activity;
	}

	/** Runs the main looper's clock forward, with real time for the network's answers. */
	private void settle(Duration duration) throws InterruptedException {
		// For 100 ms, the looper clock runs 100 ms and real time 25 ms, then the tasks posted
		// meanwhile run.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
		Thread.sleep(duration.toMillis() / 4);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void printTexts(View view) {
		// A hidden or gone view is skipped along with its whole subtree; an empty TextView prints
		// its hint in brackets instead.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : "";
			if (shown.isEmpty() && text.getHint() != null)
				shown = "[" + text.getHint() + "]";
			if (!shown.isEmpty())
				System.out.println("  " + shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
