/*
 * Robolectric tests, built on helpers inherited from AppTestCase, for the about, feedback and
 * share-editor screens, the dialog-style pages that host two web share adapters, and the layout
 * animation used for list rows. Most checks click a view, then read the toast, the started intent,
 * the files on disk or the records the test server holds.
 */
package com.meltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.demo.InLayoutAnim;
import cn.sharesdk.demo.MyQQWebShareAdapter;
import cn.sharesdk.demo.MyQZoneWebShareAdapter;
import cn.sharesdk.framework.WebShareAdapter;

import com.google.gson.JsonObject;
import com.meltador.activity.AboutUsActivity;
import com.meltador.activity.FeedbackActivity;
import com.meltador.activity.WeiboShareActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AboutFeedbackTest extends AppTestCase {

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsVersionAndRunsItsRows() throws Exception {
		AboutUsActivity about = open(AboutUsActivity.class);
		assertEquals("v1.0", text(about, R.id.text_version));
		click(about, R.id.rl_about2);
		// getNextStartedActivity hands out each started intent once, so the next call sees only
		// the call intent.
		assertEquals(FeedbackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		click(about, R.id.rl_about3);
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:055501234567", call.getDataString());

		// One file in a cache subfolder and one in the files folder are written before rl_about4
		// is clicked. Both, and the subfolder itself, must be gone afterwards, so clearing reaches
		// the files folder too, whatever the name kept suggests.
		File cached = new File(about.getCacheDir(), "img/a.png");
		File kept = new File(about.getFilesDir(), "b.txt");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[] {1});
		Files.write(kept.toPath(), new byte[] {1});
		click(about, R.id.rl_about4);
		assertEquals("清理完毕", latestToast());
		assertFalse(cached.exists() || cached.getParentFile().exists() || kept.exists());
	}

	@Test
	public void feedbackIsCheckedThenStored() {
		JsonObject user = logInUser();
		FeedbackActivity feedback = open(FeedbackActivity.class);
		assertEquals("意见反馈", text(feedback, R.id.head_title));
		click(feedback, R.id.head_right1);
		assertEquals("请输入反馈内容", latestToast());
		// Only spaces count as empty in the app; the server refuses other blank content.
		type(feedback, R.id.edit, "\n");
		click(feedback, R.id.head_right1);
		// This toast follows the server's refusal, so the test waits for it and then checks that
		// the server stored no suggestion.
		waitForToast("无法反馈，反馈内容不能为空");
		assertEquals(0, server.list("suggestions").size());

		type(feedback, R.id.edit, "希望多些优惠券");
		click(feedback, R.id.head_right1);
		waitForToast("反馈成功，我们将尽快处理您的意见");
		assertTrue(feedback.isFinishing());
		// The stored record carries uid 1 and the typed text, and the screen finishes after
		// success.
		JsonObject stored = server.list("suggestions").get(0).getAsJsonObject();
		assertEquals("1", stored.get("uid").getAsString());
		assertEquals("希望多些优惠券", stored.get("content").getAsString());
	}

	@Test
	public void weiboEditorAsksForTextThenSharesAndCloses() {
		WeiboShareActivity share = open(WeiboShareActivity.class);
		assertEquals("分享到新浪微博", text(share, R.id.head_title));
		assertEquals("完成", text(share, R.id.head_right1));
		// With empty text the finish button only shows a toast; with text, success closes the
		// latest popup window and finishes the screen.
		click(share, R.id.head_right1);
		assertEquals("请输入分享内容", latestToast());
		type(share, R.id.edit, "摇一摇领优惠");
		click(share, R.id.head_right1);
		assertEquals("感谢您的分享", latestToast());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertTrue(share.isFinishing());
	}

	/**
	 * Hosts an adapter's page in an activity from WebShareHost and shows the adapter's title
	 * layout as its content. It then checks that the theme makes the window float like a dialog
	 * and that the window has no title bar.
	 */
	private Activity host(WebShareAdapter adapter) {
		Activity page = WebShareHost.host(adapter);
		page.setContentView(adapter.getTitleLayout());
		TypedValue floating = new TypedValue();
		page.getTheme().resolveAttribute(android.R.attr.windowIsFloating, floating, true);
		// Non-zero data means windowIsFloating resolved to true.
		assertTrue(floating.data != 0);
		assertTrue(page.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		return page;
	}

	@Test
	public void webSharePagesTurnDialogsWithOwnTitle() {
		MyQQWebShareAdapter qq = new MyQQWebShareAdapter();
		host(qq);
		// Each adapter's title layout shows its own title text, the second one taken from a
		// cn.sharesdk.demo string resource.
		assertEquals("QQ SHARE Tilte", qq.getTitleLayout().getTvTitle().getText().toString());
		MyQZoneWebShareAdapter qzone = new MyQZoneWebShareAdapter();
		Activity page = host(qzone);
		assertEquals(page.getString(cn.sharesdk.demo.R.string.qzone_customer_share_style),
				qzone.getTitleLayout().getTvTitle().getText().toString());
	}

	@Test
	public void listRowsFadeAndSlideIn75msApart() {
		// Each of three rows gets a start offset of 75 ms times its index and an
		// alpha-then-translate set. At its start the row is transparent and shifted 100 px right;
		// 300 ms later it is opaque and in place.
		LayoutAnimationController controller = InLayoutAnim.getAnimationController();
		LinearLayout list = new LinearLayout(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 3; i++) {
			TextView row = new TextView(list.getContext());
			list.addView(row, new LinearLayout.LayoutParams(100, 20));
			LayoutAnimationController.AnimationParameters at = new LayoutAnimationController.AnimationParameters();
			at.count = 3;
			at.index = i;
			row.getLayoutParams().layoutAnimationParameters = at;
			Animation anim = controller.getAnimationForView(row);
			assertEquals(75L * i, anim.getStartOffset());
			AnimationSet set = (AnimationSet) anim;
			assertTrue(set.getAnimations().get(0) instanceof AlphaAnimation);
			assertTrue(set.getAnimations().get(1) instanceof TranslateAnimation);
			// Row size 100 x 20 in a 100 x 60 parent; m[2] is the matrix's x translation.
			set.initialize(100, 20, 100, 60);
			set.setStartTime(0);
			Transformation t = new Transformation();
			set.getTransformation(75L * i, t);
			float[] m = new float[9];
			t.getMatrix().getValues(m);
			assertEquals(0f, t.getAlpha(), 0.01f);
			assertEquals(100f, m[2], 0.01f);
			set.getTransformation(75L * i + 300, t);
			t.getMatrix().getValues(m);
			assertEquals(1f, t.getAlpha(), 0.01f);
			assertEquals(0f, m[2], 0.01f);
		}
	}
}
