/*
 * Drives the profile screen under Robolectric against the test server. Each test taps a row,
 * checks the intent it starts, and feeds the editor's result back into the profile through its
 * shadow. It then waits until the toast, the row text, the server's user record and the app's
 * cached user info all agree. stored() reads the JsonObject that logInUser returned, and Gson
 * turns the cached info into JSON so the same field names apply to both. Wheel popups are driven
 * through the latest popup window, and the avatar is followed intent by intent: pick or camera,
 * then crop.
 */
package com.meltador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltador.activity.AddAliWxActivity;
import com.meltador.activity.AddBankActivity;
import com.meltador.activity.ChangeNickActivity;
import com.meltador.activity.InteresetingActivity;
import com.meltador.activity.SelectAreaActivity;
import com.meltador.activity.UserInfoActivity;
import com.meltador.request.Contants;
import com.meltador.widget.WindowWheelAge;
import com.meltador.widget.wheel.WheelView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

public class ProfileTest extends AppTestCase {

	private Application app;
	/**
	 * Read by stored(); tests poll it inside waitFor, so a check on it passes only once a save has
	 * reached it.
	 */
	private JsonObject user;
	private UserInfoActivity profile;

	@Before
	public void openProfile() {
		app = RuntimeEnvironment.getApplication();
		user = logInUser();
		profile = open(UserInfoActivity.class);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String stored(String field) {
		return user.get(field).getAsString();
	}

	/** Waits until the server holds value and the next login has brought it back to the app. */
	private void waitSaved(String field, String value) {
		// Server first, then the app's cached copy; the first wait passing alone would not show
		// that the profile refreshed its own info.
		waitFor(() -> value.equals(stored(field)));
		waitFor(() -> value.equals(new Gson().toJsonTree(Contants.getSimpleUserInfo(app)).getAsJsonObject()
				.get(field).getAsString()));
	}

	/** Taps the row, checks the screen it starts, and returns that intent. */
	private Intent tapRow(int row, Class<?> screen) {
		click(profile, row);
		Intent intent = started(profile);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private void giveBack(Intent request, Activity editor) {
		// The editor must have set its result first, by onBackPressed or its confirm view; a
		// RESULT_CANCELED result is forwarded as is.
		shadowOf(profile).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	private void giveBack(Intent request, String key, String value, String idKey, String id) {
		// A RESULT_OK answer for screens the test never opens, with a display value and its id
		// under the keys the profile reads.
		shadowOf(profile).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(key, value).putExtra(idKey, id));
	}

	private WheelView wheel(int id) {
		return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Taps the wheel popup's 确定 and idles, as click() does. */
	private void sure() {
		// performClick returns true only when a listener is set, so the assertion also proves the
		// confirm view is wired.
		assertTrue(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.text_sure).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean enabled(Activity editor) {
		return editor.findViewById(R.id.text_sure).isEnabled();
	}

	/** The year as the app reads it, the wheel's first year (Robolectric's clock starts in 1970). */
	private int thisYear() {
		// If this year reads as Y, year-wheel index Y - 1968 selects 1968, because the wheel
		// counts down from this year.
		Time time = new Time();
		time.setToNow();
		return time.year;
	}

	@Test
	public void showsStoredValues() {
		assertEquals("个人资料", text(profile, R.id.head_title));
		// Six row values are joined into one string so a failure shows them all: nickname, gender,
		// birthday, area, interests, salary.
		assertEquals("摇米用户 男 1990-01-01 北京 美食,旅游 5000", text(profile, R.id.text_nick) + " "
				+ text(profile, R.id.text_sex) + " " + text(profile, R.id.text_age) + " " + text(profile, R.id.text_area)
				+ " " + text(profile, R.id.text_like) + " " + text(profile, R.id.text_month));
	}

	@Test
	public void nicknameAndSalaryAreEditedAndARefusalPutsTheOldValueBack() {
		Intent request = tapRow(R.id.rl_info1, ChangeNickActivity.class);
		ChangeNickActivity editor = open(ChangeNickActivity.class, request);
		assertEquals("修改昵称 摇米用户", text(editor, R.id.head_title) + " " + text(editor, R.id.edit));
		type(editor, R.id.edit, "小米");
		// Pressing back with changed text is what sets the result; the profile then toasts and
		// updates the row before the server save is awaited.
		editor.onBackPressed();
		giveBack(request, editor);
		waitForToast("修改成功");
		assertEquals("小米", text(profile, R.id.text_nick));
		waitSaved("nickname", "小米");

		request = tapRow(R.id.rl_info9, ChangeNickActivity.class);
		editor = open(ChangeNickActivity.class, request);
		assertEquals("月薪", text(editor, R.id.head_title));
		editor.onBackPressed(); // unchanged text: nothing to save
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		editor = open(ChangeNickActivity.class, request);
		type(editor, R.id.edit, "很多");
		editor.onBackPressed();
		giveBack(request, editor);
		// A non-numeric salary is refused by the profile after the editor returns it, so both the
		// row and the server keep 5000.
		waitForToast("月薪请填写数字");
		assertEquals("5000", text(profile, R.id.text_month));
		assertEquals("5000", stored("salary"));
	}

	@Test
	public void wheelsSaveGenderBirthdayAndAge() {
		click(profile, R.id.rl_info2);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.hover).getVisibility());
		wheel(R.id.wheel).setCurrentItem(1);
		sure();
		assertEquals("女", text(profile, R.id.text_sex));
		waitSaved("gender", "2");

		int now = thisYear();
		click(profile, R.id.rl_info3);
		// 1968 is a leap year and month index 1 is February, so the wrapped day below must be the
		// 29th.
		wheel(R.id.wheel_year).setCurrentItem(now - 1968);
		wheel(R.id.wheel_month).setCurrentItem(1);
		wheel(R.id.wheel_day).setCurrentItem(-1); // wraps to the last day
		sure();
		assertEquals("1968-02-29", text(profile, R.id.text_age));
		waitSaved("birthday", "1968-02-29");
		waitFor(() -> String.valueOf(now - 1968).equals(stored("age")));
		assertEquals(View.GONE, profile.findViewById(R.id.hover).getVisibility());
	}

	@Test
	public void dayWheelFollowsMonthAndLeapYear() {
		// Built directly on the age row's TextView so getSelectedDay can be read after each
		// change; show() must come first for wheel() to find the popup.
		WindowWheelAge wheels = new WindowWheelAge(profile.findViewById(R.id.text_age));
		wheels.show();
		int now = thisYear();
		// Year, 1-based month and expected last day; 1968 recurs after 1969 to show the day count
		// grows back as well as shrinks.
		int[][] cases = { { 1968, 2, 29 }, { 1969, 2, 28 }, { 1968, 2, 29 }, { 1967, 4, 30 }, { 1969, 12, 31 }, { 1967, 2, 28 } };
		for (int[] c : cases) {
			wheel(R.id.wheel_year).setCurrentItem(now - c[0]);
			wheel(R.id.wheel_month).setCurrentItem(c[1] - 1);
			wheel(R.id.wheel_day).setCurrentItem(-1);
			// For {1969, 2, 28}, month index 1 and day index -1 must land on 28; the message names
			// the failing year and month.
			assertEquals(c[0] + "-" + c[1], c[2], wheels.getSelectedDay());
		}
	}

	@Test
	public void areaAndInterestsComeFromTheirScreens() {
		Intent request = tapRow(R.id.rl_info4, SelectAreaActivity.class);
		giveBack(request, "userinfo_area", "上海", "userinfo_area_id", "2");
		waitSaved("citySimple", "上海");
		assertEquals("2 上海", stored("city_id") + " " + stored("city"));
		// Id 99 is refused with a toast, and the row keeps the previous city.
		giveBack(request, "userinfo_area", "拉萨", "userinfo_area_id", "99");
		waitForToast("该城市未开通");
		assertEquals("上海", text(profile, R.id.text_area));

		request = tapRow(R.id.rl_info5, InteresetingActivity.class);
		// The picker gets the user's current ids so it can preselect them.
		assertEquals("1,2", request.getStringExtra("userinfo_like_id"));
		giveBack(request, "userinfo_like", "电影,音乐", "userinfo_like_id", "3,4");
		waitSaved("interest_tagname", "电影,音乐");
		assertEquals("3,4", stored("interest"));
		giveBack(request, "userinfo_like", "", "userinfo_like_id", "");
		waitSaved("interest_tagname", "");
		assertEquals("", stored("interest"));
	}

	@Test
	public void accountEditorsEnableSureWhenFilledAndSave() {
		Intent request = tapRow(R.id.rl_info6, AddBankActivity.class);
		AddBankActivity bank = open(AddBankActivity.class, request);
		assertEquals("修改银行卡信息", text(bank, R.id.head_title));
		// Confirm stays off until all three fields hold text.
		type(bank, R.id.edit_bankname, "工商银行");
		type(bank, R.id.edit_banknum, "6222020200112233");
		assertFalse(enabled(bank));
		type(bank, R.id.edit_bankuser, "张三");
		assertTrue(enabled(bank));
		click(bank, R.id.text_sure);
		giveBack(request, bank);
		waitSaved("bank_uname", "张三");
		assertEquals("工商银行 6222020200112233", text(profile, R.id.text_bank) + " " + stored("bankaccount"));

		// Per row: the server field for the account, the server field for the holder, and the
		// title the shared editor shows.
		String[][] ways = { { "zhifuaccount", "zhifu_uname", "修改支付宝信息" }, { "weixin", "wx_uname", "修改微信支付信息" } };
		int[] rows = { R.id.rl_info7, R.id.rl_info8 };
		for (int i = 0; i < 2; i++) {
			request = tapRow(rows[i], AddAliWxActivity.class);
			AddAliWxActivity editor = open(AddAliWxActivity.class, request);
			assertEquals(ways[i][2], text(editor, R.id.head_title));
			type(editor, R.id.edit_bankuser, "李四");
			// With only the holder filled, confirm is off; the account turns it on, and its value
			// acc0 or acc1 must reach the server field.
			assertFalse(enabled(editor));
			type(editor, R.id.edit_banknum, "acc" + i);
			assertTrue(enabled(editor));
			click(editor, R.id.text_sure);
			giveBack(request, editor);
			waitSaved(ways[i][0], "acc" + i);
			assertEquals("李四", stored(ways[i][1]));
		}
		assertEquals("acc0 acc1", text(profile, R.id.text_ali) + " " + text(profile, R.id.text_wx));
	}

	@Test
	public void avatarIsPickedOrTakenCroppedAndUploaded() throws Exception {
		click(profile, R.id.rl_head);
		Intent pick = started(profile);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = started(profile);
		// The picked content URI is handed straight to a crop intent on that same URI.
		assertEquals("com.android.camera.action.CROP " + picked, crop.getAction() + " " + crop.getData());

		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The crop's bitmap is uploaded and the server answers with a versioned avatar URL; that
		// URL is then awaited in the cached info too.
		waitFor(() -> stored("avatar").contains("/avatar/1.png?v="));
		waitSaved("avatar", stored("avatar"));
		// A crop result without a bitmap gives the failure toast and leaves no popup showing.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitForToast("修改失败");
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		File head = new File(profile.getCacheDir(), "head.png");
		try (InputStream in = new URL(stored("avatar")).openStream()) {
			// The cached head.png must match what the avatar URL serves, byte for byte, even after
			// the failed crop.
			assertArrayEquals(Files.readAllBytes(head.toPath()), in.readAllBytes());
		}

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(profile.findViewById(R.id.rl_head).performLongClick());
		// With external storage removed, a long press shows the no-SD-card toast.
		waitForToast("未检测到SD卡,无法拍照");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(profile.findViewById(R.id.rl_head).performLongClick());
		Intent take = started(profile);
		assertEquals("android.media.action.IMAGE_CAPTURE", take.getAction());
		Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(profile).receiveResult(take, Activity.RESULT_OK, null);
		// The camera returns no data, so the crop must use the output URI chosen when the camera
		// was started.
		assertEquals(output, started(profile).getData());
	}

	@Test
	public void takenPhotoIsCroppedAfterTheScreenIsMadeAgain() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
		assertTrue(screen.get().findViewById(R.id.rl_head).performLongClick());
		Uri output = started(screen.get()).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// After recreation the result reaches a new instance carrying only the request code, so
		// the output URI must outlive the rebuild.
		UserInfoActivity again = screen.recreate().get();
		shadowOf(again).callOnActivityResult(UserInfoActivity.TAKE_PHOTO, Activity.RESULT_OK, null);
		assertEquals(output, started(again).getData());
	}
}
