/*
 * These tests check what the splash screen opens once its delay ends, then the login form's input
 * checks and what a successful login saves, and finally the links to register and to reset the
 * password. Saved credentials decide the splash path: with none it opens login, with correct ones
 * it logs in through the server and opens home, and with a wrong password it shows the server's
 * error and opens login.
 */
package com.meltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltador.activity.FindPwdActivity;
import com.meltador.activity.HomeActivity;
import com.meltador.activity.LoginActivity;
import com.meltador.activity.MainActivity;
import com.meltador.activity.RegisterActivity;
import com.meltador.request.Contants;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestCase {

	private MainActivity splash() {
		MainActivity main = open(MainActivity.class);
		assertNull(started(main));
		// Nothing may start before the delay. Idling three seconds of looper time then runs the
		// delayed step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return main;
	}

	@Test
	public void splashWithoutUserOpensLogin() {
		MainActivity main = splash();
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void splashLogsSavedUserIn() {
		// These credentials match user 1, so the splash logs in without the form.
		Contants.saveUserLoginInfo(RuntimeEnvironment.getApplication(), "13800000000", "123456");
		MainActivity main = splash();
		waitFor(() -> started(main) != null);
		assertEquals(HomeActivity.class.getName(), started(main).getComponent().getClassName());
		assertEquals("摇米用户", Contants.getSimpleUserInfo(main).getNickname());

		// The starts are cleared because the second splash's started() would otherwise see this
		// one's intent.
		shadowOf(main).clearNextStartedActivities();
		Contants.saveUserLoginInfo(RuntimeEnvironment.getApplication(), "13800000000", "wrong");
		MainActivity again = splash();
		waitFor(() -> started(again) != null);
		assertEquals(LoginActivity.class.getName(), started(again).getComponent().getClassName());
		assertEquals("密码错误", latestToast());
	}

	@Test
	public void loginChecksThenLogsIn() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.text_login);
		// Empty fields are rejected first. An 11-digit number starting with 2 is then rejected as
		// not a phone number, without a request.
		assertEquals("请输入账号密码", latestToast());
		type(login, R.id.edit_account, "23800000000");
		type(login, R.id.edit_pwd, "123456");
		click(login, R.id.text_login);
		assertEquals("请输入正确的手机号码", latestToast());
		type(login, R.id.edit_account, "13800000000");
		type(login, R.id.edit_pwd, "654321");
		click(login, R.id.text_login);
		waitForToast("密码错误");
		// A wrong password shows the server's message and opens nothing.
		assertNull(started(login));

		type(login, R.id.edit_pwd, "123456");
		click(login, R.id.text_login);
		waitFor(() -> started(login) != null);
		assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
		assertEquals("13800000000", Contants.getUserLoginInfo(login)[0]);
		assertEquals("123456", Contants.getUserLoginInfo(login)[1]);
		// Credentials read back through Contants are correct, yet the INFO preferences never hold
		// the password as plain text.
		assertFalse(login.getSharedPreferences("INFO", 0).getAll().toString().contains("123456"));
		assertEquals("1", Contants.getSimpleUserInfo(login).getUid());
	}

	@Test
	public void linksOpenRegisterAndReset() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.text_register);
		assertEquals(RegisterActivity.class.getName(), started(login).getComponent().getClassName());
		LoginActivity again = open(LoginActivity.class);
		// The earlier login's register intent is cleared so this check sees only the reset screen.
		shadowOf(again).clearNextStartedActivities();
		click(again, R.id.text_forget);
		assertEquals(FindPwdActivity.class.getName(), started(again).getComponent().getClassName());
	}
}
