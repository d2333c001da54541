/*
 * Attaches an AdverContentActivity's views and click handlers after the superclass binder has done
 * its own. Each required view is looked up by id in the source, cast to the field's declared type
 * and stored on the target. Clickable views also get debounced listeners that call the matching
 * handler method on the activity. bind must run before the activity reads any of these fields.
 * unbind later sets the fields back to null, again after the superclass has handled its own.
 */
package com.meltador.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

/**
 * The type bound T lets the same binder serve AdverContentActivity or any subclass of it, while
 * still reaching its package-private fields directly.
 */
public class AdverContentActivity$$ViewBinder<T extends AdverContentActivity>
		extends BaseActivity$$ViewBinder<T> {

	/**
	 * Each lookup fails at once, with its description string naming the field or method, when the
	 * layout lacks the id. A layout change therefore surfaces here rather than as a later null
	 * dereference in the activity.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Runs first so the inherited header and base views are in place before this class's own
		// fields are filled.
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
		target.edit = finder.castView(view, R.id.edit, "field 'edit'");
		view = finder.findRequiredView(source, R.id.ll_adver,
				"field 'll_adver'");
		target.ll_adver = finder.castView(view, R.id.ll_adver,
				"field 'll_adver'");
		view = finder.findRequiredView(source, R.id.text_d,
				"field 'text_d'");
		target.text_d = finder.castView(view, R.id.text_d,
				"field 'text_d'");
		view = finder.findRequiredView(source, R.id.rl_send,
				"field 'rl_send'");
		target.rl_send = finder.castView(view, R.id.rl_send,
				"field 'rl_send'");
		view = finder.findRequiredView(source, R.id.img, "field 'img'");
		target.img = finder
				.castView(view, R.id.img, "field 'img'");
		// The description names field 'hover' although the id is hovershare; only the message text
		// carries the field name.
		view = finder.findRequiredView(source, R.id.hovershare,
				"field 'hover'");
		// No cast is needed here because the field is declared as a plain View.
		target.hover = view;
		view = finder.findRequiredView(source, R.id.text_b_content,
				"field 'text_b_content'");
		target.text_b_content = finder.castView(view,
				R.id.text_b_content, "field 'text_b_content'");
		// The same view both fills a field and receives a click listener, so the description
		// mentions both; the listener goes on the local view variable before it is reused for the
		// next lookup.
		view = finder.findRequiredView(source, R.id.text_send,
				"field 'text_send' and method 'onSendClick'");
		target.text_send = finder.castView(view, R.id.text_send,
				"field 'text_send'");
		// DebouncingOnClickListener drops a repeated click that arrives while an earlier click is
		// still being handled, so a fast double tap sends at most one comment request.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSendClick();
			}
		});
		view = finder.findRequiredView(source, R.id.text_content_title,
				"field 'text_content_title'");
		target.text_content_title = finder.castView(view,
				R.id.text_content_title, "field 'text_content_title'");
		view = finder.findRequiredView(source, R.id.web, "field 'web'");
		target.web = finder.castView(view, R.id.web, "field 'web'");
		view = finder.findRequiredView(source, R.id.text_question,
				"field 'text_question'");
		target.text_question = finder.castView(view,
				R.id.text_question, "field 'text_question'");
		view = finder.findRequiredView(source, R.id.ll_coupons,
				"field 'll_coupons'");
		target.ll_coupons = finder.castView(view,
				R.id.ll_coupons, "field 'll_coupons'");
		view = finder.findRequiredView(source, R.id.text_b,
				"field 'text_b'");
		target.text_b = finder.castView(view, R.id.text_b,
				"field 'text_b'");
		view = finder.findRequiredView(source, R.id.text_a,
				"field 'text_a'");
		target.text_a = finder.castView(view, R.id.text_a,
				"field 'text_a'");
		view = finder.findRequiredView(source, R.id.text_c,
				"field 'text_c'");
		target.text_c = finder.castView(view, R.id.text_c,
				"field 'text_c'");
		view = finder.findRequiredView(source, R.id.text_c_content,
				"field 'text_c_content'");
		target.text_c_content = finder.castView(view,
				R.id.text_c_content, "field 'text_c_content'");
		view = finder.findRequiredView(source, R.id.text_question_submit,
				"field 'text_question_submit' and method 'onQuestionSubmitClick'");
		target.text_question_submit = finder.castView(view,
				R.id.text_question_submit, "field 'text_question_submit'");
		// Same debounce for the answer submit button, so one tap cannot send the answer twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onQuestionSubmitClick();
			}
		});
		view = finder.findRequiredView(source, R.id.text_a_content,
				"field 'text_a_content'");
		target.text_a_content = finder.castView(view,
				R.id.text_a_content, "field 'text_a_content'");
		view = finder.findRequiredView(source, R.id.text_d_content,
				"field 'text_d_content'");
		target.text_d_content = finder.castView(view,
				R.id.text_d_content, "field 'text_d_content'");
		view = finder.findRequiredView(source, R.id.ll_content,
				"field 'll_content'");
		target.ll_content = finder.castView(view,
				R.id.ll_content, "field 'll_content'");
		view = finder.findRequiredView(source, R.id.list, "field 'list'");
		target.list = finder.castView(view, R.id.list, "field 'list'");
		// From here on the views only receive click handlers and are never stored on the activity,
		// so unbind has nothing of theirs to clear.
		view = finder.findRequiredView(source, R.id.ll_a,
				"method 'onAClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAClick();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_d,
				"method 'onDClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDClick();
			}
		});
		// The header views come from the superclass layout but are still looked up in the same
		// source, so they must exist there too.
		view = finder.findRequiredView(source, R.id.head_left1,
				"method 'onLeft1Click'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLeft1Click();
			}
		});
		view = finder.findRequiredView(source, R.id.head_right2,
				"method 'onRight2Click'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRight2Click();
			}
		});
		view = finder.findRequiredView(source, R.id.text_morecomment,
				"method 'onMoreCommentClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMoreCommentClick();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_c,
				"method 'onCClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCClick();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_b,
				"method 'onBClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBClick();
			}
		});
		view = finder.findRequiredView(source, R.id.head_right1,
				"method 'onRight1Click'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRight1Click();
			}
		});
	}

	/**
	 * Clears only the fields that bind assigned; the click listeners stay attached to the views
	 * themselves.
	 */
	@Override
	public void unbind(T target) {
		// The superclass's fields are cleared first, in the same order bind filled them.
		super.unbind(target);
		target.edit = null;
		target.ll_adver = null;
		target.text_d = null;
		target.rl_send = null;
		target.img = null;
		target.hover = null;
		target.text_b_content = null;
		target.text_send = null;
		target.text_content_title = null;
		target.web = null;
		target.text_question = null;
		target.ll_coupons = null;
		target.text_b = null;
		target.text_a = null;
		target.text_c = null;
		target.text_c_content = null;
		target.text_question_submit = null;
		target.text_a_content = null;
		target.text_d_content = null;
		target.ll_content = null;
		target.list = null;
	}
}
