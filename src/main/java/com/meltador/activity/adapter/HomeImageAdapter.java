/*
 * Adapts a list of HomeItem to ListView rows inflated from item_home. getView reuses recycled
 * rows: each inflated row looks up its two child views once and keeps them in its tag. Picasso
 * loads the picture asynchronously and shows a placeholder in the meantime.
 */
package com.meltador.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltador.R;
import com.meltador.bean.HomeItem;
import com.meltador.util.StringTool;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The home feed: one row per item, its picture with its title. The list is shared with the
 * caller, which changes it and calls notifyDataSetChanged.
 */
public class HomeImageAdapter extends BaseAdapter {
    private Context context;
    private List<HomeItem> items;

    public HomeImageAdapter(Context context, List<HomeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new row pays for inflation and findViewById; a recycled row already carries its
        // Holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.text_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both views are set again on every bind, because a recycled row still shows the item it
        // held before. Picasso cancels any earlier load aimed at the same ImageView, so an old
        // picture does not arrive late.
        HomeItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // A null path shows the placeholder; Picasso refuses an empty one.
        Picasso.with(context).load(StringTool.isEmpty(item.getPic()) ? null : item.getPic())
                .placeholder(R.drawable.def_adver_icon).into(holder.image);
        return convertView;
    }

    /**
     * The child views of one row, kept in the row's tag.
     */
    static class Holder {
        ImageView image;
        TextView title;
    }
}
