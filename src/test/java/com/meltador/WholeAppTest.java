/*
 * An end-to-end Robolectric run through the app's screens, driven only by clicks and typed text,
 * with next opening each activity that the previous screen started. Registration reads the SMS
 * code from the server's data. The city picker's result is handed back to home by hand, and the
 * shake's gold chance is zeroed so the shake yields an ad. The menu loop ends with the row that
 * logs out, so the logged-out state can be checked last.
 */
package com.meltador;

import static com.meltador.HomeTest.last;
import static com.meltador.HomeTest.popup;
import static com.meltador.HomeTest.press;
import static com.meltador.HomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.meltador.activity.*;
import com.meltador.request.Contants;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The app joined: from the launcher a new user registers, logs in, shakes, and opens every menu screen. */
public class WholeAppTest extends AppTestCase {

	/**
	 * The number that registers; the server keeps its SMS code under this number plus "/1".
	 */
	private static final String MOBILE = "13900000009";

	/** Opens the activity that this one started last, with the intent it was started with. */
	private Activity next(Activity from) throws Exception {
		// last comes from HomeTest and gives the intent of from's latest start. The named class
		// must be an Activity or asSubclass throws, and opening with the same intent passes its
		// extras on.
		Intent intent = last(from);
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	@Test
	public void newUserRegistersLogsInShakesAndOpensEveryMenuScreen() throws Exception {
		MainActivity splash = open(MainActivity.class);
		// Three seconds of looper time let the splash screen move on to login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		LoginActivity login = (LoginActivity) next(splash);
		click(login, R.id.text_register);
		Activity register = next(login);
		type(register, R.id.edit_account, MOBILE);
		type(register, R.id.edit_pwd, "secret");
		click(register, R.id.text_getcode);
		waitForToast("验证码已发送");
		// The SMS code is read from the server's data rather than received.
		type(register, R.id.edit_vercode, server.data.getAsJsonObject("sms_codes").get(MOBILE + "/1").getAsString());
		click(register, R.id.text_register);
		waitForToast("注册成功,请登录");

		type(login, R.id.edit_account, MOBILE);
		type(login, R.id.edit_pwd, "secret");
		click(login, R.id.text_login);
		// Login is asynchronous; wait until it has started the next screen.
		waitFor(() -> started(login) != null);
		HomeActivity home = (HomeActivity) next(login);
		waitFor(() -> rows(home.findViewById(R.id.listview)) == 5);

		// A new user has no city: it picks Beijing in the city picker, then shakes for an ad there.
		click(home, R.id.head_right1);
		// Taken before next opens the picker, so the same request can receive the picker's result.
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		Activity picker = next(home);
		ListView cities = picker.findViewById(R.id.list);
		waitFor(() -> cities.getAdapter().getCount() == server.list("areas").size());
		// The first city is chosen; once the result is back, the user's city_id must be "1".
		cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
		// Robolectric does not pass results between activities, so the picker's result code and
		// intent are handed to home here.
		shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor(() -> "1".equals(Contants.getSimpleUserInfo(home).getCity_id()));

		// A gold chance of 0 makes the shake give an ad rather than gold.
		server.data.getAsJsonObject("shake").addProperty("gold_chance", 0);
		click(home, R.id.bottom1);
		Activity shake = next(home);
		click(shake, R.id.text_shake);
		// Two seconds of looper time let the shake run before its result popup is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> popup().isShowing() && popup().getContentView().findViewById(R.id.text_detail) != null);
		press(popup().getContentView(), R.id.text_detail);
		Activity ad = next(shake);
		assertEquals("广告详情", HomeTest.text(ad.findViewById(R.id.root), R.id.head_title));
		// The ad shown is in area 1, the city picked above.
		assertEquals("1", server.find("ads", "id", ad.getIntent().getStringExtra("shakeResultId")).get("areaid").getAsString());

		// menu8 comes before menu7 because menu7 opens LoginActivity and logs out, so it must run
		// last.
		int[] rows = { R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5, R.id.menu6, R.id.menu8, R.id.menu7 };
		Class<?>[] screens = { UserInfoActivity.class, CollectionAdverActivity.class, MyBagActivity.class,
				CollectionCouponsActivity.class, WelFareActivity.class, AboutUsActivity.class, MyPrize.class, LoginActivity.class };
		for (int i = 0; i < rows.length; i++) {
			// head_left2 is clicked before each row to bring the menu rows up again.
			click(home, R.id.head_left2);
			click(home, rows[i]);
			Activity screen = next(home);
			assertEquals(screens[i], screen.getClass());
			// The screen must have opened and stayed, not finished itself at once.
			assertFalse(screen.isFinishing());
			home.onBackPressed();
		}
		// After the last row no login info is left.
		assertEquals(null, Contants.getUserLoginInfo(home));
	}
}
