/*
 * Shows a list of CouponNearby entries as rows of the item_simple_events_ad layout. getView
 * inflates a row once and stores an AdHolder in its tag, then fetches that holder back when the
 * row is reused. AdHolder.init writes the title, end date, distance and picture for the entry at
 * that position. getView passes edit as false, so the delete icon stays hidden and swiping stays
 * off.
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

import com.daimajia.swipe.SwipeLayout;
import com.meltador.R;
import com.meltador.bean.CouponNearby;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NearByCouponAdapter extends BaseAdapter{

    private ArrayList<CouponNearby> datas;
    private Context                 context;

    public NearByCouponAdapter(Context context, ArrayList<CouponNearby> datas){
        this.context = context;
        this.datas   = datas;
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so changes the caller makes to it show up
        // once the widget asks again.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AdHolder holder = null;
        if(view == null){
            // Inflated with a null parent, so the layout params on the XML root are not applied to
            // the row.
            view = LayoutInflater.from(context).inflate(R.layout.item_simple_events_ad, null);
            holder = new AdHolder(view);
            view.setTag(holder);
        }else{
            holder = (AdHolder)view.getTag();
        }

        // edit is always false from here, and the position is passed although init does not read
        // it.
        holder.init(datas.get(i), false, i);
        return view;
    }

    class AdHolder {
        @Bind(R.id.text_del)       TextView       text_del;
        @Bind(R.id.image_icon)     ImageView      image_icon;
        @Bind(R.id.text_limittime) TextView       text_limittime;
        @Bind(R.id.image_del)      ImageView      image_del;
        @Bind(R.id.swipe)          SwipeLayout    swipe;
        @Bind(R.id.text_title)     TextView       text_title;
        @Bind(R.id.text_useit)     TextView       text_useit;

        public AdHolder(View view){
            ButterKnife.bind(this, view);
        }

        public void init(CouponNearby data, boolean edit, int position) {
            image_del.setVisibility(edit ? View.VISIBLE : View.GONE);
            swipe.setSwipeEnabled(edit);
            text_title.setText(data.getTitle() + "\n");
            text_limittime.setText(data.getEnd_date());
            text_useit.setText(data.getDistance());
            // Picasso shows def_adver_icon while the picture loads. Calling into on the same
            // ImageView replaces any request a recycled row still had pending.
            Picasso.with(context).load(data.getPic()).placeholder(R.drawable.def_adver_icon).into(image_icon);
        }
    }

}
