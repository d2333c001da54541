/*
 * Backs a list of collected Coupon items with swipe-to-delete rows that can also redeem a coupon,
 * dial its phone number, and show its address on a map. getView recycles item_ticket rows through
 * an EventHolder kept in the view tag. init resets each row from the coupon's redemption flag,
 * phone number and edit state. Deletion and redemption go out through the ColloectionController as
 * remove(kaid, index) and use(index, code). The owner has to call setLoading and setHover before
 * rows are tapped, because the location and redeem handlers use windowLoading and hover directly.
 */
package com.meltador.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.meltador.R;
import com.meltador.activity.MapActivity;
import com.meltador.bean.Coupon;
import com.meltador.request.Contants;
import com.meltador.util.DataKeys;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;
import com.meltador.widget.WindowInputCode;
import com.meltador.widget.WindowLoading;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CollectionCouponsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Coupon> datas;
	private ColloectionController removeColloection;
	private boolean edit = false;
	private SwipeLayout lastSwipe;
	/**
	 * A loading popup, shown from the moment a location lookup starts until one of the geocoder
	 * callbacks returns.
	 */
	private WindowLoading windowLoading;
	/**
	 * An overlay view outside the rows. It is faded in while the redeem code popup is open and
	 * hidden again when the popup is dismissed.
	 */
	private View hover;

	public void setLoading(WindowLoading windowLoading) {
		this.windowLoading = windowLoading;
	}

	public CollectionCouponsAdapter(Context context, ArrayList<Coupon> datas,
			ColloectionController removeColloection) {
		super();
		this.context = context;
		this.datas = datas;
		this.removeColloection = removeColloection;
	}

	public void setEditState(boolean state) {
		this.edit = state;
	}

	public void setHover(View hover) {
		this.hover = hover;
	}

	@Override
	public int getCount() {
		// Reads the owner's list directly, so the row count follows any change the controller
		// makes to it.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ticket, null);
			holder = new EventHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EventHolder) convertView.getTag();
		}
		// Runs for every row, recycled or new, so init must reset each state-dependent view.
		holder.init(datas.get(position), edit, position);
		holder.setRemoveColloection(removeColloection);
		return convertView;
	}

	class EventHolder {
		private boolean edit = false;
		private int index = 0;
		private Coupon data;
		@Bind(R.id.image_icon)
		RoundedImageView image_icon;
		@Bind(R.id.image_del)
		ImageView image_del;
		@Bind(R.id.text_title)
		TextView text_title;
		@Bind(R.id.text_limittime)
		TextView text_limittime;
		@Bind(R.id.text_del)
		TextView text_del;
		@Bind(R.id.text_useit)
		TextView text_useit;
		@Bind(R.id.swipe)
		SwipeLayout swipe;
		@Bind(R.id.text_call)
		TextView text_call;
		@Bind(R.id.text_belong)
		TextView text_belong;
		@Bind(R.id.text_vline)
		TextView text_vline;
		@Bind(R.id.text_location)
		TextView text_location;
		@Bind(R.id.hover)
		View itemhHver;
		private ColloectionController removeColloection;
		/**
		 * The popup that takes the redemption code; a new one is built on each redeem tap.
		 */
		private WindowInputCode inputCode;
		/**
		 * The location from the last geocode on this holder. It is reset to null at the start of
		 * each lookup.
		 */
		private LatLng loc;

		public EventHolder(View v) {
			ButterKnife.bind(this, v);
		}

		public void setRemoveColloection(
				ColloectionController removeColloection) {
			this.removeColloection = removeColloection;
		}

		public void init(Coupon data, boolean edit, int index) {
			this.data = data;
			this.edit = edit;
			this.index = index;
			image_del.setVisibility(edit ? View.VISIBLE : View.GONE);
			swipe.setSwipeEnabled(edit);
			// A row left open by an earlier bind or by edit mode is closed.
			swipe.close();

			// Disabled in edit mode, so taps on the call button do not reach onTextCallClick.
			text_call.setEnabled(!edit);

			text_title.setText(data.getTitle() + "\n");
			text_limittime.setText(data.getEnd_date());
			text_belong.setText(data.getCompany());
			text_location.setText(data.getAddress());

			Picasso.with(context).load(data.getPic())
					.placeholder(R.drawable.def_coupon_icon).into(image_icon);
			// Redemption state: 0 redeemable, 1 redeemed, anything else expired
			switch (StringTool.str2int(data.getDui(), 2)) {
			// Redeemable: the button reads 兑换 (redeem), stays enabled, and the row's hover view is
			// hidden.
			case 0:
				text_useit.setBackgroundResource(R.drawable.useitbg);
				text_useit.setText("兑换");
				text_useit.setEnabled(true);
				itemhHver.setVisibility(View.GONE);
				break;
			// Redeemed: the label 已兑换 gets its own background, but the button stays enabled, so
			// taps still reach onTextUseItClick.
			case 1:
				text_useit.setBackgroundResource(R.drawable.useitbg_alreadyuse);
				text_useit.setText("已兑换");
				text_useit.setEnabled(true);
				itemhHver.setVisibility(View.GONE);
				break;
			// Expired: the label is 已过期, the button is disabled, and the row's hover view is shown
			// over the row.
			case 2:
				text_useit.setBackgroundResource(R.drawable.useitbg);
				text_useit.setText("已过期");
				text_useit.setEnabled(false);
				itemhHver.setVisibility(View.VISIBLE);
				break;
			// Any unrecognised value is drawn exactly like case 2.
			default:
				text_useit.setBackgroundResource(R.drawable.useitbg);
				text_useit.setText("已过期");
				text_useit.setEnabled(false);
				itemhHver.setVisibility(View.VISIBLE);
				break;
			}

			// With no phone number, the divider and call button become INVISIBLE rather than GONE.
			// They still take up their space, so the rest of the row does not shift.
			int visibility = StringTool.isEmpty(data.getTel()) ? View.INVISIBLE
					: View.VISIBLE;
			text_vline.setVisibility(visibility);
			text_call.setVisibility(visibility);
			// Removed first so a recycled row never ends up with this listener registered twice.
			swipe.removeSwipeListener(swipeListener);
			swipe.addSwipeListener(swipeListener);
		}

		@OnClick(R.id.text_del)
		public void onTextDelClick() {
			if (removeColloection != null) {
				// Sends kaid, not the list position alone. The controller is responsible for
				// deleting the coupon and refreshing the list.
				removeColloection.remove(data.getKaid(), index);
			}
		}

		@OnClick(R.id.image_del)
		public void onImageDelClick() {
			// Opening the swipe reveals text_del. The icon is visible only in edit mode, which is
			// also when swiping is enabled.
			this.swipe.open();
		}

		@OnClick(R.id.text_useit)
		public void onTextUseItClick() {
			if (edit
					|| Integer.parseInt(data.getDui(), 2) > 0)
				return;
			// Each tap builds a new popup anchored on text_useit. Its sure button sends the typed
			// code and this row's position to the controller's use method.
			inputCode = new WindowInputCode(text_useit);
			inputCode.setOnSureClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String code = inputCode.getCode();
					removeColloection.use(index, code);
				}
			});
			// Hides the shared overlay whenever this popup closes, matching the fade-in started
			// just below.
			inputCode.setOnDismissListener(dismissListener);
			inputCode.show();
			// Fades the shared overlay in over 500 ms. animationListener shows it as the fade
			// starts and dismissListener hides it.
			YoYo.with(Techniques.FadeIn).withListener(animationListener).duration(500).playOn(
					hover);
		}

		@OnClick(R.id.text_call)
		public void onTextCallClick() {
			// ACTION_CALL places the call directly instead of opening the dialer, which on Android
			// requires the CALL_PHONE permission.
			Uri uri = Uri.parse("tel:" + data.getTel());
			Intent call = new Intent(Intent.ACTION_CALL, uri);
			context.startActivity(call);
		}

		@OnClick(R.id.text_location)
		public void onTextLocationClick() {
			// The loading popup stays up until one of the two geocoder callbacks dismisses it.
			windowLoading.show();
			// A fresh GeoCoder is created for each tap and destroyed inside whichever callback
			// runs. It is final so the anonymous listener can reach it.
			final GeoCoder mSearch = GeoCoder.newInstance();
			loc = null;
			OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
				@Override
				public void onGetGeoCodeResult(GeoCodeResult result) {
					mSearch.destroy();
					windowLoading.dismiss();
					// On success, the extra is latitude:longitude:address; for example, 31.23,
					// 121.47 and address A give "31.23:121.47:A". A null location still yields
					// ":A".
					if (result == null
							|| result.error != SearchResult.ERRORNO.NO_ERROR) {
						// 没有查询到位置 tells the user that no location was found.
						Tip.showToast(context, "没有查询到位置");
					} else {
						loc = result.getLocation();
						String latlng = loc == null ? "" : loc.latitude + ":"
								+ loc.longitude;
						latlng = latlng + ":" + data.getAddress();
						context.startActivity(new Intent(context,
								MapActivity.class).putExtra(DataKeys.LATLNG, latlng));
					}
				}

				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					mSearch.destroy();
					windowLoading.dismiss();
					if (result == null
							|| result.error != SearchResult.ERRORNO.NO_ERROR) {
						Tip.showToast(context, "没有查询到位置");
					} else {
						loc = result.getLocation();
						String latlng = loc == null ? "" : loc.latitude + ":"
								+ loc.longitude;
						context.startActivity(new Intent(context,
								MapActivity.class).putExtra(DataKeys.LATLNG, latlng));
					}
				}

			};
			mSearch.setOnGetGeoCodeResultListener(listener);
			// The search is scoped to the city from the stored user info. The result arrives later
			// through the listener, not from this call.
			mSearch.geocode(new GeoCodeOption()
					.city(Contants.getSimpleUserInfo(context).getCity())
					.address(data.getAddress()));
		}

		// Keeps at most one row swiped open at a time
		SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
			@Override
			public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {

			}

			@Override
			public void onStartOpen(SwipeLayout swipeLayout) {

			}

			@Override
			public void onStartClose(SwipeLayout swipeLayout) {

			}

			// Reads the adapter-wide lastSwipe. Reopening this row does nothing, and any other
			// open row is closed before this one becomes lastSwipe.
			@Override
			public void onOpen(SwipeLayout swipeLayout) {
				if (lastSwipe != null) {
					if (lastSwipe.equals(swipe)) {
						return;
					} else {
						lastSwipe.close();
					}
				}
				lastSwipe = swipe;
			}

			@Override
			public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {

			}

			@Override
			public void onClose(SwipeLayout swipeLayout) {

			}
		};

		Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {
				// Shows the overlay as the fade starts; dismissListener hides it, even mid-fade.
				hover.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {

			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}
		};

		/**
		 * Set on each redeem popup, so the overlay is hidden however that popup closes.
		 */
		PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				hover.setVisibility(View.GONE);
			}
		};
	}
}
