/*
 * Feeds a list of ContentComment items to a list widget, one item_comment row per comment. getView
 * reuses a recycled row's Holder through the view tag, applies the current limit mode to the
 * comment text, and then Holder.setData fills in the avatar, nickname, time and comment. The limit
 * flag is read by both getCount and getView. When it is on, the list becomes a short preview of at
 * most five single-line comments.
 */
package com.meltador.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meltador.R;
import com.meltador.bean.ContentComment;
import com.meltador.util.StringTool;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ContentCommentAdapter extends BaseAdapter {

    Context context;
    ArrayList<ContentComment> datas;
    /**
     * Cap on the rows shown while limit is on: with 8 comments getCount returns 5, and with 3
     * comments it returns 3.
     */
    private static final int MAX = 5;
    private boolean limit = false;

    public ContentCommentAdapter(Context context, ArrayList<ContentComment> datas){
        this.context = context;
        this.datas   = datas;
    }

    /**
     * Only stored here, so it takes effect when the widget next asks for the count and rows.
     */
    public void setLimit(boolean flag){
        this.limit = flag;
    }

    @Override
    public int getCount() {
        return limit ? (datas.size() > MAX ? MAX : datas.size()) : datas.size();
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
        Holder holder = null;
        if(view == null){
            // Inflating against viewGroup with attachToRoot false gives the row layout params from
            // the parent without adding it. The holder kept in the tag lets recycled rows skip the
            // id lookups.
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, viewGroup, false);
            holder = new Holder(view);
            view.setTag(holder);
        }else{
            holder = (Holder)view.getTag();
        }

        // Set on every bind, not only when the row is created, because a recycled row may have
        // been set up under the other limit mode.
        holder.text_comment.setSingleLine(limit);
        if(limit){
            holder.text_comment.setEllipsize(TextUtils.TruncateAt.END);
        }
        holder.setData(datas.get(i));
        return view;
    }

    class Holder {
        @Bind(R.id.text_nick)    TextView         text_nick;
        @Bind(R.id.text_comment) TextView         text_comment;
        @Bind(R.id.text_time)    TextView         text_time;
        @Bind(R.id.image)        RoundedImageView image;

        public Holder(View view){
            ButterKnife.bind(this, view);
        }

        public void setData(ContentComment data){
            // An empty pic becomes a null path, so Picasso shows the def_head_small placeholder
            // instead of starting a load.
            Picasso.with(context).load(StringTool.isEmpty(data.getPic()) ? null : data.getPic()).placeholder(R.drawable.def_head_small).into(image);
            text_nick.setText(data.getNickName());
            text_time.setText(data.getTime());
            text_comment.setText(data.getComment());
        }
    }

}
