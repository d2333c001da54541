/*
 * These tests drive the home screen with user 1 logged in: the paged feed and pull-to-refresh, the
 * city and interest pickers, the shake buttons, the side menu and logout, the version prompt and
 * download, the back-to-exit rule, and the prize web page. Before each test the server's home
 * action is wrapped so that every page number the feed requests is recorded in pages, in order.
 * Tests can then assert exactly which pages were fetched and that none was fetched twice. Helpers
 * count feed rows without the header and footer, and they drain the started-activity queue.
 */
package com.meltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltador.activity.*;
import com.meltador.request.Contants;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import server.ShakeServer;
import zrc.widget.ZrcListView;

/** The home screen: feed, head, side menu, bottom bar, update prompt, back rule, and the prize web page. */
public class HomeTest extends AppTestCase {

	/**
	 * The wrapped action adds to this list on the server's side while the test reads it on the
	 * main thread, hence a copy-on-write list.
	 */
	private final List<String> pages = new CopyOnWriteArrayList<>();
	/**
	 * This is the server's live record: edits made to it change later replies, which the avatar
	 * test relies on.
	 */
	private JsonObject user;

	@Before
	public void logIn() {
		user = logInUser();
		// The real action is captured before being replaced and is called through, so replies are
		// unchanged and only the page is recorded.
		ShakeServer.Action feed = server.actions.get("home");
		server.actions.put("home", form -> {
			pages.add(form.get("page"));
			return feed.handle(form);
		});
	}

	static int rows(ZrcListView list) {
		// The adapter count includes the refresh header and the load-more footer, so both are
		// subtracted to count feed rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The activity that this one started last (the list of started ones is emptied). */
	static Intent last(Activity activity) {
		Intent last = shadowOf(activity).getNextStartedActivity();
		// The empty loop drains any remaining intents, so the next call sees only activities
		// started after this one.
		while (shadowOf(activity).getNextStartedActivity() != null)
			;
		return last;
	}

	/** Clicks a view of a popup (its debounced listener is enabled again by the idle). */
	static void press(View root, int id) {
		assertTrue(root.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's refresh header is hidden: no refresh is running. */
	static boolean refreshed(ZrcListView list) {
		// Row 0 of the adapter is the refresh header, and its first child is GONE while no refresh
		// runs.
		return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getVisibility() == View.GONE;
	}

	@Test
	public void feedRefreshesLoadsEachPageOnceAndOpensRows() {
		// The ten added prize entries make the feed span pages: 10 rows after page 1, 15 after
		// page 2, and nothing for page 3.
		for (int i = 2; i <= 11; i++)
			server.list("prize_pages").add(JsonParser.parseString("{\"vid\": \"" + i + "\", \"title\": \"活动" + i + "\"}"));
		HomeActivity home = open(HomeActivity.class);
		ZrcListView list = home.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 10 && refreshed(list));
		assertEquals("1", pages.get(0));
		pages.clear();
		// Selecting the end twice before page 2 arrives must still produce only one request for
		// it.
		list.setSelection(rows(list));
		list.setSelection(rows(list));
		waitFor(() -> rows(list) == 15);
		// This asks for page 3, which the server refuses because it lies past the end.
		list.setSelection(rows(list));
		waitFor(() -> pages.size() == 2);
		// The refused page past the end hides the load-more footer.
		waitFor(() -> ((ViewGroup) list.getAdapter().getView(rows(list) + 1, null, list)).getChildAt(0).getVisibility() == View.GONE);
		// A further selection after the refusal must send nothing, so only pages 2 and 3 were ever
		// requested.
		list.setSelection(rows(list));
		idle(500);
		assertEquals(List.of("2", "3"), pages);

		// A refresh asks for page 1 again and resets the feed to its first 10 rows.
		list.refresh();
		waitFor(() -> pages.size() == 3 && rows(list) == 10);
		assertEquals("1", pages.get(2));
		// Position 1 is the first row after the header, an ad; position 5 is a prize row that
		// opens the web page with vid 1 and uid 1 in its URL.
		list.performItemClick(null, 1, 0);
		Intent ad = last(home);
		assertEquals(AdverContentActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("1", ad.getStringExtra("shakeResultId"));
		list.performItemClick(null, 5, 0);
		Intent web = last(home);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("分享摇大奖", web.getStringExtra("title"));
		assertEquals(server.base() + "/share/prize.php?action=home&vid=1&uid=1", web.getStringExtra("url"));
	}

	@Test
	public void pullingTheFeedDownFromTheTopRefreshesIt() {
		HomeActivity home = open(HomeActivity.class);
		ZrcListView list = home.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 5 && refreshed(list));
		pages.clear();
		// The new prize entry is added after the first load, so a refresh that really ran shows 6
		// rows instead of 5.
		server.list("prize_pages").add(JsonParser.parseString("{\"vid\": \"2\", \"title\": \"新活动\"}"));
		int[] at = new int[2];
		list.getLocationInWindow(at);
		// The touch starts in the middle of the list, 20 px below its top edge.
		float x = at[0] + list.getWidth() / 2f, y = at[1] + 20;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// The events are down at y, a move at y+150 and up at y+300, each 50 ms later, giving
			// a 300 px downward pull. The idle between events lets the list's animation run.
			home.dispatchTouchEvent(MotionEvent.obtain(0, 50 * i, actions[i], x, y + 150 * i, 0));
			idle(50);
		}
		waitFor(() -> rows(list) == 6 && refreshed(list));
		// Only page 1 is asked for, so the pull refreshed the feed and did not load more.
		assertEquals(List.of("1"), pages);
	}

	@Test
	public void headPicksCityAndInterestsAndBottomOpensShakes() {
		HomeActivity home = open(HomeActivity.class);
		View head = home.findViewById(R.id.root);
		assertEquals("北京", text(head, R.id.head_right1));
		click(home, R.id.head_right1);
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(SelectAreaActivity.class.getName(), pick.intent.getComponent().getClassName());
		// Returning a RESULT_OK result with city id 2 updates the head at once.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra("userinfo_area", "上海").putExtra("userinfo_area_id", "2"));
		assertEquals("上海", text(head, R.id.head_right1));
		// The saved city id is polled because it may change only after a background request.
		waitFor(() -> "2".equals(Contants.getSimpleUserInfo(home).getCity_id()));

		click(home, R.id.bottom2);
		pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(InteresetingActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The current interest ids are passed to the picker. The returned 3,4 is saved, and the
		// server's record gets the matching tag names.
		assertEquals("1,2", pick.intent.getStringExtra("userinfo_like_id"));
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("userinfo_like_id", "3,4"));
		waitFor(() -> "3,4".equals(Contants.getSimpleUserInfo(home).getInterest()));
		assertEquals("电影,音乐", user.get("interest_tagname").getAsString());
		// The interest update must not undo the city chosen earlier.
		assertEquals("上海", text(head, R.id.head_right1));

		click(home, R.id.bottom1);
		Intent shake = last(home);
		assertEquals(ShakeActivity.class.getName(), shake.getComponent().getClassName());
		// bottom1 opens the shake screen with active 1, and bottom3 opens it with active 0.
		assertEquals(1, shake.getIntExtra("active", -1));
		click(home, R.id.bottom3);
		assertEquals(0, last(home).getIntExtra("active", -1));
	}

	@Test
	public void sideMenuShowsTheUserOpensItsScreensAndLogsOut() {
		HomeActivity home = open(HomeActivity.class);
		View menu = home.findViewById(R.id.sv_menu);
		assertFalse(menu.isShown());
		click(home, R.id.head_left2);
		assertTrue(menu.isShown());
		assertEquals("摇米用户", text(menu, R.id.text_nick));
		assertEquals("余额 ￥100", text(menu, R.id.text_gold));
		// Back with the menu open only closes the menu and does not start the exit rule.
		home.onBackPressed();
		assertFalse(menu.isShown());
		assertFalse(home.isFinishing());

		click(home, R.id.head_left2);
		// The last menu item logs out: it opens the login screen, clears the saved credentials and
		// finishes home.
		click(home, R.id.menu7);
		assertEquals(LoginActivity.class.getName(), last(home).getComponent().getClassName());
		assertEquals("已退出账号，请重新登录", latestToast());
		assertEquals(null, Contants.getUserLoginInfo(home));
		assertTrue(home.isFinishing());
	}

	@Test
	public void userWithoutAvatarOpensHomeAndReloadsIt() {
		// The avatar is emptied and saved locally. The nickname is then changed only on the
		// server, so seeing it in the menu proves home reloaded the user from the server.
		user.addProperty("avatar", "");
		logInUser();
		user.addProperty("nickname", "新昵称");
		HomeActivity home = open(HomeActivity.class);
		waitFor(() -> "新昵称".equals(text(home.findViewById(R.id.sv_menu), R.id.text_nick)));
	}

	@Test
	public void newerVersionIsOfferedSkippedAndDownloadedToTheInstaller() throws Exception {
		HomeActivity home = open(HomeActivity.class);
		// The prompt appears on open with no interaction, because the server offers version 1.1.
		waitFor(() -> popup() != null && popup().isShowing());
		PopupWindow prompt = popup();
		View view = prompt.getContentView();
		assertEquals("发现新版本1.1", text(view, R.id.text_type));
		assertEquals("修复了一些问题", text(view, R.id.text_msg));
		assertEquals("此版本不再提醒", text(view, R.id.text_check_text));
		// Ticking the box saves 1.1 as skipped before the download starts.
		press(view, R.id.text_check);
		assertTrue(Contants.isVersionSkip(home, "1.1"));
		press(view, R.id.text_left);
		assertEquals("更新包在后台下载，完成后将自动更新", latestToast());
		waitFor(() -> started(home) != null);
		Intent install = last(home);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file is handed to the installer intent, and its bytes are the server's
		// package text.
		assertEquals("摇米 1.1 安装包", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), StandardCharsets.UTF_8));

		// The skipped version is not offered again; the server refuses an up-to-date client.
		int[] checks = new int[1];
		ShakeServer.Action check = server.actions.get("check_vision");
		// Counting check_vision calls shows the second home did ask, so a missing prompt means it
		// was skipped and not that no check ran.
		server.actions.put("check_vision", form -> {
			checks[0]++;
			return check.handle(form);
		});
		open(HomeActivity.class);
		waitFor(() -> checks[0] == 1);
		// The sleep and idle give the answer time to arrive and a prompt time to show.
		Thread.sleep(300);
		idle(100);
		// The latest popup is still the old hidden one, so no new prompt was created.
		assertSame(prompt, popup());
		assertFalse(prompt.isShowing());
		String[] refusal = new String[1];
		// Calling update with the current version directly returns the server's refusal through
		// onDataError.
		ShakeRequest.update("1.1", new ShakeCallBack() {
			@Override public void onSuccess(String data) { refusal[0] = "offered"; }
			@Override public void onNetError(int code) { }
			@Override public void onDataError(int status, String msg) { refusal[0] = msg; }
			@Override public void onUnknowError() { }
		});
		waitFor(() -> "已是最新版本".equals(refusal[0]));
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws Exception {
		HomeActivity home = open(HomeActivity.class);
		home.onBackPressed();
		assertEquals("再按一次返回退出程序", latestToast());
		Thread.sleep(2100); // the rule reads the wall clock
		// More than two seconds after the first press, this press counts as a first press again.
		home.onBackPressed();
		assertFalse(home.isFinishing());
		// A second press within two seconds finishes the activity.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void prizePageGoesBackAndCountsACompletedShare() throws Exception {
		String url = server.base() + "/share/prize.php?action=home&vid=1&uid=1";
		WebActivity page = open(WebActivity.class, new Intent().putExtra("title", "分享摇大奖").putExtra("url", url));
		WebView web = page.findViewById(R.id.web);
		// The draw counter on the page starts at 0.
		waitFor(() -> html(web).contains("<b id=\"draws\">0</b>"));
		assertTrue(html(web).contains("href=\"http://web.app.example//share.html\""));

		// The client intercepts the share link and opens the share popup instead of loading the
		// link.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://web.app.example//share.html"));
		assertTrue(popup().isShowing());
		assertTrue(popup().getContentView().findViewById(R.id.text_qq).performClick());
		// The real share SDK reports the result on its own thread: take the stand-in's posted report there.
		Message report = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
		while (!String.valueOf(report.getCallback()).startsWith("cn.sharesdk"))
			report = ReflectionHelpers.getField(report, "next");
		Thread sdk = new Thread(report.getCallback());
		// The message is taken off the queue so its callback runs once, on the new thread only.
		report.getTarget().removeCallbacks(report.getCallback());
		sdk.start();
		sdk.join();
		// The share result goes through the server, which records one draw and reloads the page
		// with the counter at 1.
		waitForToast("恭喜您获得一次摇奖机会");
		waitFor(() -> html(web).contains("<b id=\"draws\">1</b>"));
		assertTrue(html(web).contains("分享到QQ"));
		assertEquals(1, server.list("draws").size());
		assertTrue(get(server.base() + "/share/prize.php?action=share_home&vid=1&type=1&from=QQ").contains("已有 1 人次"));
		// An unknown vid or an unknown uid returns 404 and records no further draw.
		assertEquals("404", get(server.base() + "/share/prize.php?action=home&vid=9&uid=1"));
		assertEquals("404", get(server.base() + "/share/prize.php?action=home&vid=1&uid=99&from=QQ"));
		assertEquals(1, server.list("draws").size());

		// The back link finishes the page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://web.app.example//back.html");
		assertTrue(page.isFinishing());
	}

	private static String html(WebView web) {
		// Empty until the first load, so polling with contains() works before the page arrives.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** The page at url, or its status code when it is not found. */
	private static String get(String url) throws Exception {
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		// Any status other than 200 is returned as its number in text, so a not-found page reads
		// 404.
		return page.getResponseCode() != 200 ? "" + page.getResponseCode() : new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
