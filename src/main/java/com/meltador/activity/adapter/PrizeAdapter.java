/*
 * Lists Prize entries as swipeable item_ticket rows with delete and call actions. getView reuses
 * rows through the EventHolder kept in the view tag. On each bind it calls init with the entry,
 * the adapter's edit flag and the position, then gives the holder the ColloectionController passed
 * to the constructor. In edit mode a row shows image_del, and tapping it opens the swipe to reveal
 * text_del, whose click passes the entry id and position to the controller's remove. The
 * adapter-level lastSwipe is shared by all holders, so opening a row closes the one opened before
 * it.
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
import com.daimajia.swipe.SwipeLayout;
import com.meltador.R;
import com.meltador.bean.Prize;
import com.meltador.util.StringTool;
import com.meltador.widget.WindowInputCode;
import com.meltador.widget.WindowLoading;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PrizeAdapter extends BaseAdapter {

    private ArrayList<Prize> datas;
    private Context          context;
    /**
     * Read in every getView call, so a change through setEditState reaches each row as it is next
     * bound.
     */
    private boolean          edit = false;
    private WindowLoading    windowLoading;
    private ColloectionController  removeColloection;
    private View hover;
    /**
     * The row that was opened last, shared across holders. onOpen closes it when a different row
     * opens.
     */
    private SwipeLayout lastSwipe;

    /**
     * removeColloection may be null, and onTextDelClick then does nothing.
     */
    public PrizeAdapter(Context context, ArrayList<Prize> datas, ColloectionController removeColloection){
        this.context          = context;
        this.datas            = datas;
        this.removeColloection= removeColloection;
    }

    public void setLoading(WindowLoading windowLoading){
        this.windowLoading = windowLoading;
    }

    public void setEditState(boolean edit){
        this.edit = edit;
    }

    public void setHover(View hover){
        this.hover = hover;
    }

    @Override
    public int getCount() {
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
        EventHolder eventHolder = null;
        if(view == null){
            // Inflated with a null parent, so the layout params on the XML root are ignored.
            view = LayoutInflater.from(context).inflate(R.layout.item_ticket, null);
            eventHolder = new EventHolder(view);
            view.setTag(eventHolder);
        }else{
            eventHolder = (EventHolder) view.getTag();
        }

        eventHolder.init(datas.get(i), edit, i);
        // Assigned again on every bind. The holder only reads it when text_del is clicked.
        eventHolder.setRemoveColloection(removeColloection);
        return view;
    }

    class EventHolder {
        @Bind(R.id.text_useit)     TextView         text_useit;
        @Bind(R.id.text_location)  TextView         text_location;
        @Bind(R.id.text_limittime) TextView         text_limittime;
        @Bind(R.id.image_icon)     RoundedImageView image_icon;
        @Bind(R.id.text_title)     TextView         text_title;
        @Bind(R.id.text_vline)     TextView         text_vline;
        @Bind(R.id.hover)          View             itemhHver;
        @Bind(R.id.image_del)      ImageView        image_del;
        @Bind(R.id.text_del)       TextView         text_del;
        @Bind(R.id.text_call)      TextView         text_call;
        @Bind(R.id.text_belong)    TextView         text_belong;
        @Bind(R.id.swipe)          SwipeLayout      swipe;

        /**
         * The entry and position from the last init. The click handlers read these, so they act on
         * the row's current binding and not the one the holder was created for.
         */
        private Prize    data;
        private boolean  edit = false;
        private int      index = 0;
        private WindowInputCode inputCode;
        private ColloectionController removeColloection;
        private LatLng loc;

        public EventHolder(View view){
            ButterKnife.bind(this, view);
        }

        public void setRemoveColloection(ColloectionController removeColloection){
            this.removeColloection = removeColloection;
        }

        public void init(Prize data, boolean edit, int index){
            this.data   = data;
            this.edit   = edit;
            this.index  = index;
            // Both follow edit: in edit mode the delete icon is shown and the call button is
            // disabled, and outside edit mode the reverse holds.
            image_del.setVisibility(edit ? View.VISIBLE : View.GONE);
            swipe.setSwipeEnabled(edit);
            // A row left open by an earlier bind or by edit mode is closed.
            swipe.close();
            text_call.setEnabled(!edit);

            text_title.setText(data.getTitle() + "\n");
            text_limittime.setText(data.getJointime());
            text_belong.setText("主办单位");
            text_location.setText(data.getSponsor());
            text_useit.setText(data.getPrize_status());
            // When pic is empty, no image load is started: a recycled row's pending load is
            // cancelled and its picture replaced by the placeholder.
            if(!StringTool.isEmpty(data.getPic())){
                Picasso.with(context).load(data.getPic()).placeholder(R.drawable.def_coupon_icon).into(image_icon);
            }else{
                Picasso.with(context).cancelRequest(image_icon);
                image_icon.setImageResource(R.drawable.def_coupon_icon);
            }
            // Removing before adding stops a recycled row from collecting one more copy of the
            // listener on every bind. The remove works because swipeListener is a field of this
            // same holder, so it is the instance added earlier.
            swipe.removeSwipeListener(swipeListener);
            swipe.addSwipeListener(swipeListener);
            // This runs after the edit-based setting above, so after every init the row cannot be
            // swiped by hand. It opens only through swipe.open in onImageDelClick.
            swipe.setSwipeEnabled(false);
        }

        @OnClick(R.id.image_del)
        public void onImageDelClick(){
            // Reveals the row's text_del action, which removes this entry when tapped.
            swipe.open();
        }

        @OnClick(R.id.text_del)
        public void onTextDelClick(){
            // Sends the id of the bound Prize and its list position. The adapter's own list is not
            // changed here.
            if(removeColloection != null){
                removeColloection.remove(data.getId(), index);
            }
        }

        @OnClick(R.id.text_useit)
        public void onTextUseItClick(){
        }

        @OnClick(R.id.text_call)
        public void onTextCallClick(){
            //用intent启动拨打电话
            Uri uri = Uri.parse("tel:" + data.getPhone());
            // ACTION_CALL places the call without a dialer confirmation step and needs the
            // CALL_PHONE permission, otherwise startActivity throws a SecurityException.
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            context.startActivity(intent);
        }

        SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // If the same SwipeLayout is reopened, lastSwipe stays as it is. Otherwise the
                // earlier row is closed and this row becomes lastSwipe. For example, with row 2
                // open, opening row 5 closes row 2 and sets lastSwipe to row 5's layout.
                if(lastSwipe != null){
                    if(lastSwipe.equals(swipe)){
                        return ;
                    }
                    lastSwipe.close();
                }
                lastSwipe = swipe;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        };

        PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hover.setVisibility(View.GONE);
            }
        };
    }


}
