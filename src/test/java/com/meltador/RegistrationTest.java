/*
 * Runs the sign-up, password-reset and interest-picker screens, swipe-back, and raw ShakeRequest
 * calls against the test server. Screen tests walk through the validation toasts in the order each
 * screen checks its fields, then finish with a real request. code() reads the verification code
 * the server recorded under mobile/type, with type 1 for registering and type 2 for resetting.
 * answer() turns one asynchronous ShakeRequest callback into a string, so server refusals can be
 * compared directly.
 */
package com.meltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.meltador.activity.FindPwdActivity;
import com.meltador.activity.InteresetingActivity;
import com.meltador.activity.LoginActivity;
import com.meltador.activity.RegisterActivity;
import com.meltador.request.Contants;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Registration, password reset, interest tags and swipe-back, against the replacement server. */
public class RegistrationTest extends AppTestCase {

	/**
	 * NEW must be unknown to the server and OLD already registered, logging in as uid 1, as the
	 * tests below expect.
	 */
	private static final String NEW = "13900000001", OLD = "13800000000";

	/** The code the server "sent" (and printed) for this mobile and type. */
	private String code(String mobile, String type) {
		return server.data.getAsJsonObject("sms_codes").get(mobile + "/" + type).getAsString();
	}

	/** The server's answer to one request: "ok" or its refusal message. */
	private String answer(Consumer<ShakeCallBack> request) {
		// A one-slot array lets the anonymous callback hand back its result; waitFor polls until
		// any of the four callbacks has filled it.
		String[] out = new String[1];
		request.accept(new ShakeCallBack() {
			@Override public void onSuccess(String data) { out[0] = "ok"; }
			@Override public void onNetError(int code) { out[0] = "net error"; }
			@Override public void onDataError(int status, String msg) { out[0] = msg; }
			@Override public void onUnknowError() { out[0] = "unknown error"; }
		});
		waitFor(() -> out[0] != null);
		return out[0];
	}

	private void getCode(Activity screen, String mobile) {
		click(screen, R.id.text_getcode);
		assertEquals("请输入手机号", latestToast());
		// Same length but with a leading 2 instead of 1, e.g. 23900000001, which must fail the
		// format check.
		type(screen, R.id.edit_account, "2" + mobile.substring(1));
		click(screen, R.id.text_getcode);
		assertEquals("请输入正确的手机号", latestToast());
		type(screen, R.id.edit_account, mobile);
		click(screen, R.id.text_getcode);
		waitForToast("验证码已发送");
	}

	private void logIn(String mobile, String password, String toast) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.edit_account, mobile);
		type(login, R.id.edit_pwd, password);
		click(login, R.id.text_login);
		// A null toast means the login should succeed; otherwise the method waits for that refusal
		// toast.
		if (toast != null)
			waitForToast(toast);
		else
			waitFor(login::isFinishing); // it finishes once logged in
	}

	@Test
	public void bothScreensGetACode() {
		getCode(open(RegisterActivity.class), NEW);
		// Type 1 for registering NEW and type 2 for resetting OLD; either way the code has six
		// digits.
		assertEquals(6, code(NEW, "1").length());
		getCode(open(FindPwdActivity.class), OLD);
		assertTrue(code(OLD, "2").matches("\\d{6}"));
	}

	@Test
	public void registerChecksPicksInterestsAndRegisters() {
		RegisterActivity reg = open(RegisterActivity.class);
		// Checks run mobile, format, password, then code, and each click stops at the first
		// missing field.
		click(reg, R.id.text_register);
		assertEquals("请输入手机号", latestToast());
		type(reg, R.id.edit_account, "1234");
		click(reg, R.id.text_register);
		assertEquals("请输入正确的手机号", latestToast());
		type(reg, R.id.edit_account, NEW);
		click(reg, R.id.text_register);
		assertEquals("请输入密码", latestToast());
		type(reg, R.id.edit_pwd, "secret");
		click(reg, R.id.text_register);
		assertEquals("请输入验证码", latestToast());

		click(reg, R.id.text_like);
		ShadowActivity.IntentForResult pick = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(InteresetingActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The picker is started for result with request code 1, and its names are shown
		// space-separated as returned.
		assertEquals(1, pick.requestCode);
		shadowOf(reg).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra("userinfo_like", "美食 电影").putExtra("userinfo_like_id", "1,3,"));
		assertEquals("美食 电影", ((TextView) reg.findViewById(R.id.text_like)).getText().toString());

		click(reg, R.id.text_getcode);
		waitForToast("验证码已发送");
		String code = code(NEW, "1");
		// A wrong code of the same length: the first digit becomes 9, or 0 if it already was 9, so
		// 912345 is sent as 012345.
		type(reg, R.id.edit_vercode, code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
		click(reg, R.id.text_register);
		waitForToast("注册失败，验证码错误");
		type(reg, R.id.edit_vercode, code);
		click(reg, R.id.text_register);
		waitForToast("注册成功,请登录");
		assertTrue(reg.isFinishing());

		logIn(NEW, "secret", null);
		// After login the cached ids read 1,3 without the trailing comma and the names are
		// comma-joined; a new user starts with 0 gold.
		assertEquals("1,3", Contants.getSimpleUserInfo(reg).getInterest());
		assertEquals("美食,电影", Contants.getSimpleUserInfo(reg).getInterest_tagname());
		assertEquals("0", Contants.getSimpleUserInfo(reg).getGold());
	}

	@Test
	public void resetChecksThenSetsTheNewPassword() {
		FindPwdActivity reset = open(FindPwdActivity.class);
		click(reset, R.id.text_submit);
		assertEquals("请输入手机号", latestToast());
		type(reset, R.id.edit_account, "1380000000");
		click(reset, R.id.text_submit);
		assertEquals("请输入正确的手机号", latestToast());
		type(reset, R.id.edit_account, OLD);
		click(reset, R.id.text_submit);
		assertEquals("请输入验证码", latestToast());
		click(reset, R.id.text_getcode);
		waitForToast("验证码已发送");
		type(reset, R.id.edit_vercode, code(OLD, "2"));
		click(reset, R.id.text_submit);
		// Unlike registration, reset asks for the code before the password.
		assertEquals("请输入密码", latestToast());
		type(reset, R.id.edit_pwd, "newpass");
		click(reset, R.id.text_submit);
		waitForToast("重置密码成功，请重新登录");
		assertTrue(reset.isFinishing());

		// The old password is refused, and the new one logs in as uid 1.
		logIn(OLD, "123456", "密码错误");
		logIn(OLD, "newpass", null);
		assertEquals("1", Contants.getSimpleUserInfo(reset).getUid());
	}

	@Test
	public void pickAtMostThreeInterests() {
		InteresetingActivity pick = open(InteresetingActivity.class, new Intent().putExtra("userinfo_like_id", "1,2,"));
		GridView grid = pick.findViewById(R.id.grid);
		// The tags load asynchronously; all 8 must arrive, shown in 4 columns.
		waitFor(() -> grid.getCount() == 8);
		assertEquals(4, grid.getNumColumns());
		TextView tag = pick.findViewById(R.id.text_tag);
		assertEquals("美食 旅游", tag.getText().toString());
		// Position 2 makes a third choice; position 3 would be a fourth and is refused; position 0
		// then deselects the first preselected tag.
		grid.performItemClick(null, 2, 0);
		grid.performItemClick(null, 3, 0);
		assertEquals("最多只能选择3项", latestToast());
		grid.performItemClick(null, 0, 0);
		assertEquals("旅游 电影", tag.getText().toString());
		click(pick, R.id.head_right1);
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals("旅游 电影", shadowOf(pick).getResultIntent().getStringExtra("userinfo_like"));
		assertEquals("2,3,", shadowOf(pick).getResultIntent().getStringExtra("userinfo_like_id"));
	}

	private void swipe(Activity screen) {
		View decor = screen.getWindow().getDecorView();
		assertTrue(decor.getWidth() > 0);
		long t = SystemClock.uptimeMillis();
		// Down at x 10, then five moves of an eighth of the width each, ending 5/8 across after
		// 300 ms; with a 480 px width that is 10 to 310.
		float y = decor.getHeight() / 2f;
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 5; i++)
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 10 + i * decor.getWidth() / 8f, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10 + 5 * decor.getWidth() / 8f, y, 0));
	}

	@Test
	public void swipeRightFinishesUnlessDisabled() {
		InteresetingActivity pick = open(InteresetingActivity.class);
		pick.setSlidingEnable(false);
		swipe(pick);
		assertFalse(pick.isFinishing());
		pick.setSlidingEnable(true);
		swipe(pick);
		assertTrue(pick.isFinishing());
		assertTrue(pick.isFinishBySliding());

		InteresetingActivity back = open(InteresetingActivity.class);
		back.onBackPressed();
		assertTrue(back.isFinishing());
		assertFalse(back.isFinishBySliding());
		// A back press finishes with the slide-back exit animation but is not counted as finished
		// by sliding.
		assertEquals(R.anim.activity_slidback, shadowOf(back).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void serverRefusesTakenUnknownMobilesAndWrongOrStaleCodes() {
		// getVerCode checks registration against the type: type 1 refuses known mobiles, type 2
		// unknown ones.
		assertEquals("该手机号已注册", answer(cb -> ShakeRequest.getVerCode(OLD, "1", cb)));
		assertEquals("该手机号未注册", answer(cb -> ShakeRequest.getVerCode(NEW, "2", cb)));
		assertEquals("验证码错误", answer(cb -> ShakeRequest.register(NEW, "123456", "pw", "", cb)));
		assertEquals("ok", answer(cb -> ShakeRequest.getVerCode(NEW, "1", cb)));
		String first = code(NEW, "1");
		// Ask again until the server issues a different code, since a new code may equal the old
		// one by chance; the old code must then fail.
		do
			answer(cb -> ShakeRequest.getVerCode(NEW, "1", cb));
		while (code(NEW, "1").equals(first));
		assertEquals("验证码错误", answer(cb -> ShakeRequest.register(NEW, first, "pw", "", cb)));
		// Tag id 99 does not exist, so the registration is refused even with a valid code.
		assertEquals("兴趣标签不存在", answer(cb -> ShakeRequest.register(NEW, code(NEW, "1"), "pw", "99,", cb)));
		assertEquals("ok", answer(cb -> ShakeRequest.register(NEW, code(NEW, "1"), "pw", "", cb)));
		assertEquals("该手机号已注册", answer(cb -> ShakeRequest.register(OLD, "123456", "pw", "", cb)));

		assertEquals("该手机号未注册", answer(cb -> ShakeRequest.pwdReset("13900000002", "pw", "123456", cb)));
		assertEquals("ok", answer(cb -> ShakeRequest.getVerCode(NEW, "2", cb)));
		String reset = code(NEW, "2");
		// A reset code works once: reusing it fails, and the stored password stays pw2.
		assertEquals("ok", answer(cb -> ShakeRequest.pwdReset(NEW, "pw2", reset, cb)));
		assertEquals("验证码错误", answer(cb -> ShakeRequest.pwdReset(NEW, "pw3", reset, cb)));
		assertEquals("pw2", server.find("users", "mobile", NEW).get("password").getAsString());
	}
}
