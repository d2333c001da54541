/*
 * These tests open the ad and activity detail pages with a shakeResultId extra and drive their
 * quiz, favourite, comments, share sheet, coupon and map. Each test checks what the screen shows
 * and also what the server recorded in its lists, such as collections, answers, comments, trades,
 * claims and shares. User 1 is logged in before every page opens. Gold starts at 100, so each
 * reward can be read off the balance. The final test sends API forms directly, to check that the
 * server refuses repeats and unknown ids.
 */
package com.meltador;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.meltador.activity.AdverContentActivity;
import com.meltador.activity.CouponContentActivity;
import com.meltador.activity.MapActivity;
import com.meltador.activity.MoreCommentActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Ad and activity detail pages, their comment list, share sheet and map; the server rules behind them. */
public class ContentTest extends AppTestCase {

	/**
	 * The record that logInUser returns is dropped; these tests read user data from the server
	 * instead.
	 */
	private void login() {
		logInUser();
	}

	/**
	 * Because it logs in on every call, a test can use it again to open a second page. It returns
	 * only after the detail reply has been bound.
	 */
	private <T extends Activity> T openDetail(Class<T> type, String id) {
		login();
		T page = open(type, new Intent().putExtra("shakeResultId", id));
		// A visible content block is taken as the sign that the detail answer has arrived.
		waitFor(() -> page.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
		return page;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Row i is built fresh from the adapter rather than taken from the laid-out children, so rows
	 * off screen work too; in these tests row 0 is the newest comment.
	 */
	private static String comment(Activity a, int i) {
		ListView list = a.findViewById(R.id.list);
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_comment)).getText().toString();
	}

	private void addComment(String type, String aid, String content) {
		// Gson's parser is lenient, so unquoted values are accepted. For example, ("1","1","评论3")
		// gives {uid:1,type:1,aid:1,content:评论3}, with numbers for the ids and a string for the
		// content. The content must not contain a comma, colon or brace.
		server.list("comments").add(JsonParser.parseString("{uid:1,type:" + type + ",aid:" + aid + ",content:" + content + "}"));
	}

	private String gold() {
		// This reads the server's record for user 1, so it reflects the rewards the server
		// granted, not what the screen displays.
		return server.find("users", "uid", "1").get("gold").getAsString();
	}

	private static PopupWindow popup() {
		// This may return a popup that has already been dismissed; callers check isShowing where
		// that matters.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Waits for the gold popup and returns the gold it shows. */
	private String goldPopup() {
		// The popup is polled until it is showing and holds the gold layout, because answer and
		// share replies arrive off the main thread.
		waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.rl_right) != null);
		assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.rl_right).getVisibility());
		return ((TextView) popup().getContentView().findViewById(R.id.text_right)).getText().toString();
	}

	private void clickPopup(int id) {
		// This always acts on the newest popup, so the sheet must be the one just opened.
		assertTrue(popup().getContentView().findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsDetailQuizAndLatestComments() {
		// There are seven ad comments and one activity comment on id 1. The page shows five ad
		// comments, newest first, so comment 7 leads and the activity comment is left out.
		for (int i = 1; i <= 7; i++)
			addComment("1", "1", "评论" + i);
		addComment("2", "1", "活动的评论");
		// The markup contains an inline style and a percent sign, to show that the content reaches
		// loadDataWithBaseURL unchanged.
		server.find("ads", "id", "1").addProperty("content", "<p style=\"color:#f60\">第二杯半价，省50%</p>");
		AdverContentActivity ad = openDetail(AdverContentActivity.class, "1");
		assertEquals("鲜果时光 夏日特饮第二杯半价", text(ad, R.id.text_content_title));
		WebView web = ad.findViewById(R.id.web);
		assertEquals("<p style=\"color:#f60\">第二杯半价，省50%</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		// A link that no installed app opens is ignored, as on a device.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// checkActivities(true) makes starting an unresolvable intent throw. This assertion
		// therefore passes only if the client copes with that and still reports the link as
		// handled.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nosuchapp://x"));
		assertEquals(View.VISIBLE, ad.findViewById(R.id.img).getVisibility());
		assertEquals("鲜果时光的夏日特饮第二杯几折？", text(ad, R.id.text_question));
		assertEquals("半价", text(ad, R.id.text_b_content));
		waitFor(() -> ((ListView) ad.findViewById(R.id.list)).getAdapter().getCount() == 5);
		assertEquals("评论7", comment(ad, 0));

		// A second page opens in the same test. openDetail logs in again, and ad 2's record fills
		// the later answer options.
		AdverContentActivity three = openDetail(AdverContentActivity.class, "2");
		assertEquals("299元", text(three, R.id.text_c_content));
		assertEquals("无", text(three, R.id.text_d_content));
	}

	@Test
	public void favouriteToggles() {
		AdverContentActivity ad = openDetail(AdverContentActivity.class, "1");
		click(ad, R.id.head_right2);
		waitForToast("收藏成功");
		// The server stores the favourite in collections under the ad id.
		assertNotNull(server.find("collections", "adid", "1"));
		AdverContentActivity again = openDetail(AdverContentActivity.class, "1");
		// Reopening the ad takes the favourite state from the server's detail reply, so the icon
		// must be built from the selected drawable.
		assertEquals(R.drawable.fav_selected, shadowOf(again.findViewById(R.id.head_right2).getBackground()).getCreatedFromResId());
		click(again, R.id.head_right2);
		waitForToast("移除收藏");
		// Toggling again removes the server's record.
		assertNull(server.find("collections", "adid", "1"));
	}

	@Test
	public void rightAnswerWinsGoldWrongShowsAnswer() {
		AdverContentActivity ad = openDetail(AdverContentActivity.class, "1");
		// B is the right option for ad 1. The click on the option selects it, and submit posts it.
		click(ad, R.id.ll_b);
		click(ad, R.id.text_question_submit);
		// The reward is 5 gold, so the balance goes from 100 to 105 and submit is disabled
		// afterwards.
		assertEquals("5", goldPopup());
		assertFalse(ad.findViewById(R.id.text_question_submit).isEnabled());
		assertEquals("105", gold());

		AdverContentActivity wrong = openDetail(AdverContentActivity.class, "3");
		click(wrong, R.id.ll_a);
		click(wrong, R.id.text_question_submit);
		// Ad 3 wants B, so choosing A shows the right letter in text_error and grants no gold.
		assertEquals("B", ((TextView) popup().getContentView().findViewById(R.id.text_error)).getText().toString());
		assertFalse(wrong.findViewById(R.id.text_question_submit).isEnabled());
		// Waiting for the answer record makes the balance check run only after the server has
		// handled the wrong answer.
		waitFor(() -> server.find("answers", "adid", "3") != null);
		assertEquals("105", gold());
	}

	@Test
	public void commentPostsAndMoreCommentsOpens() {
		AdverContentActivity ad = openDetail(AdverContentActivity.class, "1");
		// A send with an empty box is stopped before any request, so the comments list stays
		// empty.
		click(ad, R.id.text_send);
		assertEquals(0, server.list("comments").size());
		type(ad, R.id.edit, "很划算");
		click(ad, R.id.text_send);
		waitForToast("评论成功");
		// The new comment goes to the top of the list, and the input box is cleared.
		assertEquals("很划算", comment(ad, 0));
		assertEquals("", text(ad, R.id.edit));
		// It was posted from an ad page, so it is stored with type 1; the comment list test shows
		// type 2 coming from its extra.
		assertEquals("1", server.find("comments", "content", "很划算").get("type").getAsString());

		click(ad, R.id.text_morecomment);
		Intent more = started(ad);
		assertEquals(MoreCommentActivity.class.getName(), more.getComponent().getClassName());
		// The comment list gets the same id and the ad type, so it loads and posts the ad's
		// comments.
		assertEquals("1", more.getStringExtra("shakeResultId"));
		assertEquals("1", more.getStringExtra("type"));
	}

	@Test
	public void shareGivesAdGoldOnceThanksForActivityCancelCloses() {
		AdverContentActivity ad = openDetail(AdverContentActivity.class, "1");
		click(ad, R.id.head_right1);
		assertEquals(View.VISIBLE, ad.findViewById(R.id.hovershare).getVisibility());
		// The first WeChat share of ad 1 grants 3 gold, taking the balance from 100 to 103, and
		// logs a share-reward trade.
		clickPopup(R.id.text_weichat);
		assertEquals("3", goldPopup());
		assertEquals("103", gold());
		assertNotNull(server.find("trades", "typename", "分享奖励"));

		click(ad, R.id.head_right1);
		// A second share of the same ad, even through another channel, is refused with a toast and
		// no gold.
		clickPopup(R.id.text_qq);
		waitForToast("您已经分享过这个广告了");
		assertEquals("103", gold());

		click(ad, R.id.head_right1);
		// The sheet is kept so the cancel check looks at this popup and not whatever is newest
		// afterwards.
		PopupWindow sheet = popup();
		clickPopup(R.id.text_cancel);
		assertFalse(sheet.isShowing());
		assertEquals(View.GONE, ad.findViewById(R.id.hovershare).getVisibility());

		// Sharing an activity page gives only a thanks toast and a record in shares.
		CouponContentActivity page = openDetail(CouponContentActivity.class, "1");
		click(page, R.id.head_right1);
		clickPopup(R.id.text_qq);
		waitForToast("感谢您的分享");
		assertEquals(1, server.list("shares").size());
	}

	@Test
	public void activityCouponClaimsOnceAndCalls() {
		server.find("activities", "id", "1").addProperty("content", "<p style=\"color:#f60\">凭券享八折，省20%</p>");
		CouponContentActivity page = openDetail(CouponContentActivity.class, "1");
		assertEquals("国贸美食节", text(page, R.id.text_content_title));
		assertEquals("<p style=\"color:#f60\">凭券享八折，省20%</p>", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
		// The coupon title is bound with a trailing newline.
		assertEquals("美食节八折券\n", text(page, R.id.text_title));
		assertEquals("有效期至 2030-12-31", text(page, R.id.text_limittime));
		assertEquals("国贸商城", text(page, R.id.text_belong));
		click(page, R.id.text_useit);
		// The label changes only after the claim reply, so it is polled.
		waitFor(() -> text(page, R.id.text_useit).equals("已领取"));
		assertFalse(page.findViewById(R.id.text_useit).isEnabled());
		// The claim is stored under coupon kaid 11 with dui 0.
		assertEquals("0", server.find("claims", "kaid", "11").get("dui").getAsString());
		// A fresh page shows the claimed state from the server's data, so the button stays
		// disabled across visits.
		CouponContentActivity again = openDetail(CouponContentActivity.class, "1");
		assertEquals("已领取", text(again, R.id.text_useit));
		assertFalse(again.findViewById(R.id.text_useit).isEnabled());

		click(again, R.id.text_call);
		// The call button starts an ACTION_CALL intent with a tel: URI built from the activity's
		// phone number.
		assertEquals(Intent.ACTION_CALL, started(again).getAction());
		assertEquals("tel:010-65050088", started(again).getDataString());
	}

	@Test
	public void addressOpensMapOrToasts() {
		CouponContentActivity page = openDetail(CouponContentActivity.class, "2");
		click(page, R.id.text_location);
		waitFor(() -> started(page) != null);
		assertEquals(MapActivity.class.getName(), started(page).getComponent().getClassName());
		// The extra is latitude:longitude:address. This takes the intent off the queue, so the
		// later started(lost) check sees only new starts.
		String latlng = shadowOf(page).getNextStartedActivity().getStringExtra("latlng");
		assertEquals("31.235:121.506:上海市浦东新区世纪大道100号", latlng);

		MapActivity map = open(MapActivity.class, new Intent().putExtra("latlng", latlng));
		// The map screen splits that value on colons: the address becomes the title, 121.506
		// becomes the camera's longitude and 31.235 becomes the marker's latitude.
		assertEquals("上海市浦东新区世纪大道100号", text(map, R.id.head_title));
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(121.506, baidu.getMapStatus().target.longitude, 1e-9);
		assertEquals(31.235, baidu.getMarkers().get(0).getPosition().latitude, 1e-9);

		// An address the lookup cannot place shows the toast, and no map screen is started.
		server.find("activities", "id", "3").addProperty("address", "火星路1号");
		CouponContentActivity lost = openDetail(CouponContentActivity.class, "3");
		click(lost, R.id.text_location);
		waitForToast("没有查询到位置");
		assertNull(started(lost));
	}

	@Test
	public void commentListPagesAndPostsToItsType() {
		// There are twelve activity comments and one ad comment on id 1. The first page holds ten,
		// newest first.
		for (int i = 1; i <= 12; i++)
			addComment("2", "1", "活动评论" + i);
		addComment("1", "1", "广告评论");
		login();
		MoreCommentActivity more = open(MoreCommentActivity.class, new Intent().putExtra("shakeResultId", "1").putExtra("type", "2"));
		ListView list = more.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 10);
		assertEquals("活动评论12", comment(more, 0));
		// Selecting the last row loads the next page, which adds the remaining two activity
		// comments but never the ad comment.
		list.setSelection(9);
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("活动评论1", comment(more, 11));

		type(more, R.id.edit, "活动很好");
		click(more, R.id.text_send);
		waitForToast("评论成功");
		assertEquals("活动很好", comment(more, 0));
		// The type extra decides the stored type, so a post from this screen is saved with type 2.
		assertEquals("2", server.find("comments", "content", "活动很好").get("type").getAsString());
	}

	@Test
	public void serverRefusesRepeatsAndUnknowns() throws Exception {
		// Answering ad 2 correctly with A moves the balance from 100 to 108, so ad 2 pays 8. The
		// repeat answer is refused with a message and adds nothing.
		String ad2 = "uid=1&adid=2";
		assertEquals("A", post("action=answer_credit&answer=A&" + ad2).getAsJsonObject("data").get("answer").getAsString());
		assertEquals("您已经回答过这个问题了", post("action=answer_credit&answer=A&" + ad2).get("msg").getAsString());
		assertEquals("108", gold());
		assertEquals("2", post("action=adver_share&" + ad2).getAsJsonObject("data").get("gold").getAsString());
		// A repeat share of the same ad returns status 0.
		assertEquals(0, post("action=adver_share&" + ad2).get("status").getAsInt());
		JsonObject claim = post("action=kaquan_gain&uid=1&kaid=12").getAsJsonObject("data");
		// A claim returns a six-digit code and the id of the coupon's activity; a second claim is
		// refused.
		assertTrue(claim.get("code").getAsString().matches("\\d{6}"));
		assertEquals("2", claim.get("activityid").getAsString());
		assertEquals("您已经领取过该优惠券", post("action=kaquan_gain&uid=1&kaid=12").get("msg").getAsString());
		assertEquals("广告不存在", post("action=adver_detail&uid=1&adid=99").get("msg").getAsString());
		// An unknown ad id is refused for both detail and comment, and so is deleting a favourite
		// that does not exist.
		assertEquals(0, post("action=comment_post&uid=1&type=2&adid=99&content=x").get("status").getAsInt());
		assertEquals(0, post("action=collection_delete&uid=1&adid=1").get("status").getAsInt());
		// The answer reward is also logged as a trade.
		assertNotNull(server.find("trades", "typename", "答题奖励"));
	}

	/** Sends the form's fields straight to the server, through the proxy as the app does. */
	private JsonObject post(String form) throws Exception {
		// The fields travel in the query string unencoded, so only ASCII values are passed here.
		try (InputStream in = new URL(server.base() + "/api/index.php?" + form).openStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
		}
	}
}
