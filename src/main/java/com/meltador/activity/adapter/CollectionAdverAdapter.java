/*
 * Feeds a list of AdvertisementCollection items into a BaseAdapter, with one swipe-to-delete row
 * per item. getView inflates item_simple_events_ad only when no recycled row is offered. It keeps
 * an AdHolder in the row's tag and rebinds that holder to the current position on every call. Edit
 * mode, set through setEditState, shows the delete icon and enables swiping. Tapping text_del
 * hands the item's ad id and position to the ColloectionController, which performs the removal.
 * The lastSwipe field is shared by every holder's swipe listener.
 */
package com.meltador.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.meltador.R;
import com.meltador.bean.AdvertisementCollection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CollectionAdverAdapter extends BaseAdapter {
	private Context context;
	private ColloectionController removeColloection;
	/**
	 * The list is kept by reference, not copied. Changes the owner makes to it show up in the next
	 * getCount and getView calls.
	 */
	private ArrayList<AdvertisementCollection> datas;
	private boolean edit = false;
	/**
	 * The SwipeLayout of the row that opened most recently, shared across all holders. It is null
	 * until a row first opens.
	 */
	private SwipeLayout lastSwipe;

	public CollectionAdverAdapter(Context context,
			ArrayList<AdvertisementCollection> datas,
			ColloectionController removeColloection) {
		super();
		this.context = context;
		this.datas = datas;
		this.removeColloection = removeColloection;
	}

	/**
	 * Only affects rows as getView binds them again. Rows already on screen keep their old delete
	 * icon and swipe state until then.
	 */
	public void setEditState(boolean state) {
		this.edit = state;
	}

	@Override
	public int getCount() {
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
		AdHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params from the layout file are not
			// resolved against the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_simple_events_ad, null);
			holder = new AdHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AdHolder) convertView.getTag();
		}
		// Runs for both fresh and recycled rows. Every view the holder shows must therefore be
		// reset in init, not only set when the row is first created.
		holder.init(datas.get(position), edit, position);
		holder.setRemoveColloection(removeColloection);
		return convertView;
	}

	/**
	 * A non-static inner class, so its swipe listener can read and write the adapter's context and
	 * lastSwipe.
	 */
	class AdHolder {
		private boolean edit = false;
		private int index = 0;
		private AdvertisementCollection data;
		@Bind(R.id.image_icon)
		ImageView image_icon;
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
		private ColloectionController removeColloection;

		public AdHolder(View v) {
			ButterKnife.bind(this, v);
		}

		public void setRemoveColloection(
				ColloectionController removeColloection) {
			this.removeColloection = removeColloection;
		}

		/**
		 * Rebinds this holder to one item. index is the list position that is later passed to the
		 * controller when the row is deleted.
		 */
		public void init(AdvertisementCollection data, boolean edit, int index) {
			this.data = data;
			this.edit = edit;
			this.index = index;
			image_del.setVisibility(edit ? View.VISIBLE : View.GONE);
			swipe.setSwipeEnabled(edit);
			text_title.setText(data.getTitle() + "\n");
			text_limittime.setText(data.getEndtime());
			text_useit.setText("");

			// Shows the default ad icon until the picture arrives. Loading into a recycled
			// ImageView replaces the earlier request aimed at that view.
			Picasso.with(context).load(data.getPic())
					.placeholder(R.drawable.def_adver_icon).into(image_icon);
			// Removing the listener before adding it keeps it from being registered twice when a
			// recycled row is rebound.
			swipe.removeSwipeListener(swipeListener);
			swipe.addSwipeListener(swipeListener);
		}

		/**
		 * The adapter never touches datas itself. The controller has to remove the item and
		 * refresh the list for the row to disappear.
		 */
		@OnClick(R.id.text_del)
		public void onTextDelClick() {
			if (removeColloection != null) {
				removeColloection.remove(data.getAdid(), index);
			}
		}

		/**
		 * The icon, visible only in edit mode, opens the swipe to reveal text_del, which performs
		 * the actual delete.
		 */
		@OnClick(R.id.image_del)
		public void onImageDelClick() {
			this.swipe.open();
		}

		@OnClick(R.id.text_useit)
		public void onTextUseItClick() {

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

			// Compares lastSwipe with this holder's swipe field, not with the swipeLayout
			// argument. Reopening the same row changes nothing. If a different row is open, it is
			// closed before this row is recorded.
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
	}
}
