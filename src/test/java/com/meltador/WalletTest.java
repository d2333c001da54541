/*
 * Robolectric tests of the wallet, withdrawal, favourite-ad, coupon, prize and donation screens,
 * each run as a user logged in beforehand. Each test opens one activity against the shared server
 * object, then checks both what the screen shows and what the server's data holds afterwards.
 * Records are seeded with add before the screen opens, so its first load already sees them. count
 * wraps a server action before the opening, so every page request is tallied. Rows are reached
 * through row, which waits for the expected count and scrolls the position into view, and child
 * clicks go through tap so queued main-looper work runs before the next assertion.
 */
package com.meltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltador.activity.AddBankActivity;
import com.meltador.activity.CashActivity;
import com.meltador.activity.CollectionAdverActivity;
import com.meltador.activity.CollectionCouponsActivity;
import com.meltador.activity.MapActivity;
import com.meltador.activity.MoreDonationsActivity;
import com.meltador.activity.MyBagActivity;
import com.meltador.activity.MyPrize;
import com.meltador.activity.WelFareActivity;
import com.meltador.request.Contants;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ShakeServer;

/** Wallet and withdrawal, favourite ads, coupons, prizes and the charity page (issue 7). */
public class WalletTest extends AppTestCase {

	/**
	 * The logged-in user's record from logInUser; gold() reads the balance from it after a screen
	 * has spent coins, as in the withdrawal and donation tests.
	 */
	private JsonObject user;

	/**
	 * Runs before every test, so each screen opens for a logged-in user whose balance starts at
	 * 100, the figure the wallet test reads.
	 */
	@Before
	public void login() {
		user = logInUser();
	}

	/** Adds a record of fields (name, value pairs) to the server's list key. */
	private void add(String key, String... kv) {
		// Donations live in the array under data.benift rather than in server.list, so that key is
		// routed there and every other key goes to server.list. The record is appended, and the
		// screens tested here show the last-appended record first.
		JsonObject o = new JsonObject();
		// kv alternates names and values and must have an even length, since an odd one makes kv[i
		// + 1] run past the end. Every value is stored as a JSON string, numbers included, so
		// add("trades", "goldnum", "3") gives {"goldnum": "3"}.
		for (int i = 0; i < kv.length; i += 2)
			o.addProperty(kv[i], kv[i + 1]);
		(key.equals("donations") ? server.data.getAsJsonObject("benift").getAsJsonArray(key) : server.list(key)).add(o);
	}

	/**
	 * Every list screen tested here keeps its list under the same id, so one lookup serves them
	 * all.
	 */
	private static ListView list(Activity a) {
		return a.findViewById(R.id.list);
	}

	/** Waits until the screen's list has n rows and returns row i, scrolled into view. */
	private View row(Activity a, int n, int i) {
		ListView l = list(a);
		// Waiting for exactly n rows means a wrong n times out instead of returning a row from a
		// half-loaded list.
		waitFor(() -> l.getAdapter().getCount() == n);
		// ListView only has child views for visible positions, so position i is selected and the
		// wait below lets layout bring it on screen.
		l.setSelection(i);
		waitFor(() -> i >= l.getFirstVisiblePosition() && i <= l.getLastVisiblePosition());
		// Children are indexed from the first visible position: with rows 10 to 14 on screen, i =
		// 12 is child 2. The view is rebound on the next scroll or data change, so tests call row
		// again after each action instead of keeping it.
		return l.getChildAt(i - l.getFirstVisiblePosition());
	}

	private static String text(View v, int id) {
		// id must name a TextView inside v, or the cast fails.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Clicks view id in v (buttons are debounced until the main looper runs). */
	private static void tap(View v, int id) {
		// performClick returns true only when the view has a click listener, so tapping a view
		// with none fails here instead of passing silently. It does not check visibility, so
		// hidden views can be tapped.
		assertTrue(v.findViewById(id).performClick());
		// Runs the tasks the click posted to the main looper, so their effect is visible to the
		// next line.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PopupWindow popup() {
		// The most recently shown popup of the app, such as the coupon keypad or the share panel.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private String gold() {
		// Read as a string, as the server stores it, so assertions compare text such as "70".
		return user.get("gold").getAsString();
	}

	/** Counts the server's answers to action. */
	private AtomicInteger count(String action) {
		AtomicInteger asked = new AtomicInteger();
		// The wrapper counts, then delegates to the handler found here, so answers are unchanged.
		// The action must already be registered, and count must be called before the screen opens
		// so its first request is counted.
		ShakeServer.Action real = server.actions.get(action);
		server.actions.put(action, form -> {
			asked.incrementAndGet();
			return real.handle(form);
		});
		return asked;
	}

	@Test
	public void walletShowsBalanceAndTradesPageByPage() {
		// Twelve income trades for the logged-in user, goldnum 1 to 12.
		for (int i = 1; i <= 12; i++)
			add("trades", "uid", "1", "typename", "收入" + i, "type", "1", "goldnum", "" + i, "left_gold", "0");
		// A trade of user 2, which must not appear: it would push the row count to 16.
		add("trades", "uid", "2", "typename", "别人的", "type", "1", "goldnum", "1", "left_gold", "0");
		// Wrapped before the screen opens, so the first page request is counted too.
		AtomicInteger asked = count("cash_list");
		MyBagActivity bag = open(MyBagActivity.class);
		assertEquals("100", text(bag, R.id.text_gold));
		// Scrolling to the end brings page 2: the user's 2 oldest of the 12, then the data file's 3.
		waitFor(() -> {
			// Re-selecting the last row on each poll keeps scrolling to the end as pages arrive,
			// which is what asks for the next page.
			list(bag).setSelection(list(bag).getAdapter().getCount() - 1);
			// 15 rows: the 10 on page 1 plus page 2's 5.
			return list(bag).getAdapter().getCount() == 15;
		});
		// Page 3, past the end, is refused once and nothing more is asked.
		waitFor(() -> asked.get() == 3);
		// Half a second of wall-clock time for any further request; a fourth answer in that time
		// fails the next assertion.
		long settled = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(3, asked.get());
		// Row 0 is the last-added trade, goldnum 12, so the list runs newest first; income gets a
		// plus sign in green.
		TextView income = row(bag, 15, 0).findViewById(R.id.text_cost);
		assertEquals("+12", income.getText().toString());
		assertEquals(bag.getResources().getColor(R.color.green), income.getCurrentTextColor());
		// Rows 0 to 11 are the seeded trades, so row 12 is the first of the data file's three, a
		// spending shown with a minus sign, in yellow, with its remaining balance.
		View spending = row(bag, 15, 12);
		assertEquals("爱心捐赠", text(spending, R.id.text_type));
		assertEquals("-10", text(spending, R.id.text_cost));
		assertEquals("余额：100", text(spending, R.id.text_left));
		assertEquals(bag.getResources().getColor(R.color.yellow), ((TextView) spending.findViewById(R.id.text_cost)).getCurrentTextColor());
		// The withdraw link opens the cash screen.
		click(bag, R.id.text_cash);
		assertEquals(CashActivity.class.getName(), started(bag).getComponent().getClassName());
	}

	@Test
	public void withdrawAddsAWayThenChecksTheBalance() {
		CashActivity cash = open(CashActivity.class);
		// With no way chosen, confirming only shows the prompt toast.
		click(cash, R.id.text_sure);
		assertEquals("请选择提现方式", latestToast());
		// With no bank card saved, pay1 starts AddBankActivity for a result instead of selecting
		// the way.
		click(cash, R.id.pay1);
		Intent request = shadowOf(cash).getNextStartedActivityForResult().intent;
		assertEquals(AddBankActivity.class.getName(), request.getComponent().getClassName());
		// Robolectric delivers no result by itself, so the bank screen's answer is handed back
		// with the three extras the cash screen reads.
		shadowOf(cash).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("userinfo_bank_name", "招商银行")
				.putExtra("userinfo_bank_num", "6225880011112222").putExtra("userinfo_bank_user", "张三"));
		// Saving the card is asynchronous; waiting on the stored user info makes sure pay1 now
		// finds a card.
		waitFor(() -> "6225880011112222".equals(Contants.getSimpleUserInfo(cash).getBankaccount()));
		shadowOf(Looper.getMainLooper()).idle();
		// The second click selects the card as the way, so the next refusal is about the missing
		// amount.
		click(cash, R.id.pay1);
		click(cash, R.id.text_sure);
		assertEquals("请输入提现金额", latestToast());
		// 101 is one over the balance of 100, so the withdrawal is refused.
		type(cash, R.id.edit, "101");
		click(cash, R.id.text_sure);
		waitForToast("提现失败，金币余额不足");
		// 100, the whole balance, is accepted and leaves 0.
		type(cash, R.id.edit, "100");
		click(cash, R.id.text_sure);
		waitForToast("提现成功，请留意到账提醒");
		assertEquals("0", gold());
		// The hint is recomputed from the new balance: at most 0 may be withdrawn now.
		waitFor(() -> "本次最多提现0元".equals(((TextView) cash.findViewById(R.id.edit)).getHint().toString()));
		// The withdrawal is recorded as the first entry of the server's trades list, typed as a
		// bank-card withdrawal.
		assertEquals("提现到银行卡", server.list("trades").get(0).getAsJsonObject().get("typename").getAsString());
	}

	@Test
	public void favouriteAdsOpenAndDelete() {
		// Two favourites of user 1, ads 1 and 2; ad 2, added last, becomes row 0.
		add("collections", "uid", "1", "adid", "1");
		add("collections", "uid", "1", "adid", "2");
		CollectionAdverActivity fav = open(CollectionAdverActivity.class);
		View first = row(fav, 2, 0);
		assertEquals("悦动健身 新店开业\n", text(first, R.id.text_title));
		// Outside edit mode the delete icon is hidden and a row click opens the ad.
		assertEquals(View.GONE, first.findViewById(R.id.image_del).getVisibility());
		list(fav).performItemClick(first, 0, 0);
		// The opened ad is 2, which confirms that row 0 is the last-added favourite.
		assertEquals("2", shadowOf(fav).getNextStartedActivity().getStringExtra("shakeResultId"));

		// head_right1 toggles edit mode, and its label changes while edit mode is on.
		click(fav, R.id.head_right1);
		assertEquals("完成", text(fav, R.id.head_right1));
		// Rows rebind when edit mode changes, so row 0 is fetched again.
		first = row(fav, 2, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.image_del).getVisibility());
		// In edit mode a row click starts nothing.
		list(fav).performItemClick(first, 0, 0);
		assertNull(started(fav));
		// image_del reveals the row's text_del, which deletes it.
		tap(first, R.id.image_del);
		tap(first, R.id.text_del);
		// The row leaves the adapter at once; the server's list follows asynchronously, hence the
		// wait.
		assertEquals(1, list(fav).getAdapter().getCount());
		waitFor(() -> server.list("collections").size() == 1);
		// Ad 1 remains, so the deleted row was ad 2.
		assertEquals("1", server.list("collections").get(0).getAsJsonObject().get("adid").getAsString());
	}

	/** Types the code on the keypad popup and lets it submit. */
	private void enterCode(View row, String code) {
		// text_useit opens the keypad popup for this coupon.
		tap(row, R.id.text_useit);
		PopupWindow window = popup();
		View keypad = window.getContentView();
		// Key ids are looked up by name, text_num plus the character, so code may hold only
		// characters the keypad has keys for.
		for (char c : code.toCharArray())
			tap(keypad, keypad.getResources().getIdentifier("text_num" + c, "id", "com.meltador"));
		// Half a second of looper time lets the work the keypad posts after the last key run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The popup must close whether the code was right or wrong.
		assertFalse(window.isShowing());
	}

	@Test
	public void couponsRedeemCallMapAndDelete() {
		// A coupon activity, id 91, whose end date lies far ahead, so its coupon stays usable.
		add("activities", "id", "91", "kaid", "91", "ka_title", "百年咖啡券", "company", "百年咖啡", "tel", "010-1234",
				"address", "北京市朝阳区建国路88号", "end_date", "2099-12-31");
		// The user's claim on it with code 135790; dui "0" means not yet redeemed and becomes "1"
		// on redemption.
		add("claims", "uid", "1", "kaid", "91", "code", "135790", "dui", "0");
		// Moves activity 4's end date into the past, so the other coupon in the list shows as
		// expired.
		server.find("activities", "id", "4").addProperty("end_date", "2000-01-01");
		CollectionCouponsActivity coupons = open(CollectionCouponsActivity.class);
		// Two rows: the seeded coupon at row 0 and the one already on the server at row 1, which
		// is expired, disabled and covered by the hover view.
		View old = row(coupons, 2, 1);
		assertEquals("已过期", text(old, R.id.text_useit));
		assertFalse(old.findViewById(R.id.text_useit).isEnabled());
		assertEquals(View.VISIBLE, old.findViewById(R.id.hover).getVisibility());
		View fresh = row(coupons, 2, 0);
		assertEquals("百年咖啡券\n", text(fresh, R.id.text_title));
		assertEquals("兑换", text(fresh, R.id.text_useit));

		// 135791 differs from the code in its last digit, so the error toast shows and nothing is
		// redeemed.
		enterCode(fresh, "135791");
		assertEquals("兑换码错误，请重新输入", latestToast());
		enterCode(fresh, "135790");
		// A right code marks the claim redeemed on the server.
		waitFor(() -> "1".equals(server.find("claims", "kaid", "91").get("dui").getAsString()));
		// The row's label follows once the row is bound again.
		waitFor(() -> "已兑换".equals(text(row(coupons, 2, 0), R.id.text_useit)));

		// The call button starts an ACTION_CALL intent with a tel: URI built from the activity's
		// tel field.
		tap(row(coupons, 2, 0), R.id.text_call);
		Intent call = shadowOf(coupons).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-1234", call.getDataString());
		// The location button opens the map asynchronously, hence the wait.
		tap(row(coupons, 2, 0), R.id.text_location);
		waitFor(() -> started(coupons) != null);
		assertEquals(MapActivity.class.getName(), started(coupons).getComponent().getClassName());
		// The latlng extra joins latitude, longitude and address with colons.
		assertEquals("39.908:116.461:北京市朝阳区建国路88号", started(coupons).getStringExtra("latlng"));

		// A row swiped open in edit mode closes when edit mode ends.
		click(coupons, R.id.head_right1);
		// In edit mode image_del swipes the row open, showing text_del.
		tap(row(coupons, 2, 0), R.id.image_del);
		assertTrue(row(coupons, 2, 0).findViewById(R.id.text_del).isShown());
		click(coupons, R.id.head_right1);
		assertFalse(row(coupons, 2, 0).findViewById(R.id.text_del).isShown());
		click(coupons, R.id.head_right1);
		// performClick does not check visibility, so row 1's text_del, on the expired coupon, can
		// be tapped without opening the row first.
		tap(row(coupons, 2, 1), R.id.text_del);
		// Its claim, kaid 14, is removed from the server; the adapter already holds one row.
		waitFor(() -> server.find("claims", "kaid", "14") == null);
		assertEquals(1, list(coupons).getAdapter().getCount());
	}

	@Test
	public void prizesListCallAndDelete() {
		MyPrize prizes = open(MyPrize.class);
		// The server's starting data holds one prize for this user, so the list has one row.
		View prize = row(prizes, 1, 0);
		assertEquals("摇一摇幸运奖：保温杯一个\n", text(prize, R.id.text_title));
		assertEquals("待领取", text(prize, R.id.text_useit));
		assertEquals("国贸商城", text(prize, R.id.text_location));
		// The call button starts a dial intent with the prize's phone number.
		tap(prize, R.id.text_call);
		assertEquals("tel:010-65050088", started(prizes).getDataString());
		// Edit mode shows text_del on each row.
		click(prizes, R.id.head_right1);
		tap(row(prizes, 1, 0), R.id.text_del);
		// The prize is removed from the adapter at once and from the server's list after.
		assertEquals(0, list(prizes).getAdapter().getCount());
		waitFor(() -> server.list("prizes").size() == 0);
	}

	@Test
	public void recycledPrizeRowWithoutPictureShowsThePlaceholder() {
		// A second prize whose pic is empty; added last, it takes position 0, and the starting
		// prize with a picture moves to 1.
		add("prizes", "id", "2", "uid", "1", "title", "无图奖品", "pic", "");
		ListView l = list(open(MyPrize.class));
		waitFor(() -> l.getAdapter().getCount() == 2);
		// Builds position 1's row without a recycled view, so its icon receives the prize picture.
		View row = l.getAdapter().getView(1, null, l);
		ImageView icon = row.findViewById(R.id.image_icon);
		Bitmap placeholder = ((BitmapDrawable) icon.getResources().getDrawable(R.drawable.def_coupon_icon)).getBitmap();
		// Waits until the loaded picture has replaced the placeholder.
		waitFor(() -> ((RoundedDrawable) icon.getDrawable()).getSourceBitmap() != placeholder);
		// Recycles that row for position 0, which has no picture: the adapter must reset the icon,
		// or position 1's picture would stay.
		l.getAdapter().getView(0, row, l);
		// Runs any load still queued for the old position, so a late picture would show up in the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(placeholder, ((RoundedDrawable) icon.getDrawable()).getSourceBitmap());
	}

	@Test
	public void charityShowsDonatesAndShares() {
		// Four donations, goldnum 1 to 4, added to the charity page's own array.
		for (int i = 1; i <= 4; i++)
			add("donations", "nickname", "好心人" + i, "goldnum", "" + i);
		WelFareActivity page = open(WelFareActivity.class);
		// The title arrives after the page's request, so the test first waits for any text.
		waitFor(() -> text(page, R.id.text_content_title).length() > 0);
		assertEquals("为山区孩子送冬衣", text(page, R.id.text_content_title));
		// The content goes into a WebView through loadDataWithBaseURL, and its data must contain
		// the title's keyword.
		assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.text_welfarecontent)).getLastLoadDataWithBaseURL().data.contains("冬衣"));
		// Five rows: the four seeded plus the one already on the server; row 0 is the last seeded.
		assertEquals("好心人4", text(row(page, 5, 0), R.id.text_name));

		// The first press only opens the input area.
		click(page, R.id.text_welfare);
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_input).getVisibility());
		// 101 is one over the balance of 100, so the donation is refused.
		type(page, R.id.edit, "101");
		click(page, R.id.text_welfare);
		waitForToast("捐赠失败，金币余额不足");
		// 30 is accepted and leaves 70 of 100.
		type(page, R.id.edit, "30");
		click(page, R.id.text_welfare);
		waitForToast("捐赠成功，感谢您的支持");
		assertEquals("70", gold());
		// A successful donation closes the input area.
		assertEquals(View.GONE, page.findViewById(R.id.rl_input).getVisibility());
		// The new donation takes row 0 while the list still has 5 rows, so the page shows at most
		// five donations, the newest.
		waitFor(() -> "30".equals(text(row(page, 5, 0), R.id.text_cost)));
		assertEquals("摇米用户", text(row(page, 5, 0), R.id.text_name));

		// The more link opens the full donor list.
		click(page, R.id.text_morecomment);
		assertEquals(MoreDonationsActivity.class.getName(), started(page).getComponent().getClassName());
		// head_right1 shows the share popup, with the WeChat option among its targets.
		click(page, R.id.head_right1);
		assertTrue(popup().isShowing());
		assertTrue(popup().getContentView().findViewById(R.id.text_weichat).isShown());
	}

	@Test
	public void moreDonationsPagesToTheEnd() {
		// 22 donations plus the 3 already on the server make 25 rows.
		for (int i = 1; i <= 22; i++)
			add("donations", "nickname", "好心人" + i, "goldnum", "1");
		// Wrapped before opening, so the first page request counts.
		AtomicInteger asked = count("shake_benift");
		MoreDonationsActivity more = open(MoreDonationsActivity.class);
		// Pages of 10, 10 and 5, then a page past the end that stops the asking.
		waitFor(() -> {
			// Selecting the last row on each poll reaches the end and asks for the next page.
			list(more).setSelection(list(more).getAdapter().getCount() - 1);
			return asked.get() == 4;
		});
		// A second of looper time lets any request still queued run before the count is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Scrolling to the top and back to the end would ask again if the end were not remembered;
		// the count must stay at 4.
		list(more).setSelection(0);
		list(more).setSelection(24);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, asked.get());
		// Row 24, the last of 10 + 10 + 5, is the oldest donation, one already on the server.
		assertEquals("小雨", text(row(more, 25, 24), R.id.text_name));
	}
}
