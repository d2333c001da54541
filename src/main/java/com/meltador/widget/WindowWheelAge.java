/*
 * Shows a full-screen popup with three linked wheels for choosing a year, month and day, plus
 * cancel and confirm buttons. On construction it builds the year list counting back from the
 * current year, the twelve months, and the day count for the first year and month, then gives each
 * wheel an adapter over its list. A month change, or a year change while February is selected,
 * rebuilds the day list and swaps in a fresh day adapter. After confirm, callers read the values
 * through the three getters, which map each wheel's index back into its list.
 */
package com.meltador.widget;

import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.widget.wheel.OnWheelChangedListener;
import com.meltador.widget.wheel.WheelView;
import com.meltador.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;

public class WindowWheelAge {


    @Bind(R.id.wheel_day)
    WheelView wheel_day;
    @Bind(R.id.rl_bg)
    RelativeLayout rl_bg;
    @Bind(R.id.wheel_month)
    WheelView wheel_month;
    @Bind(R.id.text_sure)
    TextView text_sure;
    @Bind(R.id.text_cancel)
    TextView text_cancel;
    @Bind(R.id.wheel_year)
    WheelView wheel_year;

    private View parent;
    private View.OnClickListener clickListener;
    private PopupWindow popupWindow;
    private View view;

    /**
     * Backing lists for the wheels. Each getter returns list.get(wheel index), so days must always
     * be replaced together with the day wheel's adapter.
     */
    private ArrayList<Integer> years;
    private ArrayList<Integer> months;
    private ArrayList<Integer> days;


    public WindowWheelAge(View parent) {
        this.parent = parent;

        if (parent == null || parent.getContext() == null) {
            return;
        }

        init();
    }

    /**
     * Years run downward from the current year, 60 entries, so index 0 is this year and index 59
     * is 59 years earlier; months hold 1 through 12.
     */
    private void initDate() {
        Time t = new Time();
        t.setToNow();
        int y = t.year;
        years = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            years.add(y - i);
        }
        months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            months.add(i + 1);
        }
    }

    /**
     * Picks the month length and delegates to initDays(int). A month outside 1..12 matches no
     * branch and leaves days unchanged.
     */
    private void initDays(int year, int month) {

        //闰年
        boolean isLeapYear = false;

        // Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400. A year
        // divisible by 100 but not by 400 gives February 28 days.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            isLeapYear = true;
        } else {
            isLeapYear = false;
        }
        int[] day31 = new int[]{1, 3, 5, 7, 8, 10, 12};
        int[] day30 = new int[]{4, 6, 9, 11};
        int february = 2;

        for (int i : day31) {
            if (i == month) {
                initDays(31);
            }
        }
        for (int i : day30) {
            if (i == month) {
                initDays(30);
            }
        }
        if (february == month) {
            if (isLeapYear) {
                initDays(29);
            } else {
                initDays(28);
            }
        }


    }

    /**
     * Replaces days with a new list from 1 to day; for example, 30 gives 1 through 30. The old
     * list object stays with any adapter still holding it.
     */
    private void initDays(int day) {
        days = new ArrayList<>();
        for (int i = 0; i < day; i++) {
            days.add(i + 1);
        }
    }

    private void init() {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.window_wheelage, null);

        ButterKnife.bind(this, view);


        //初始化日期数据
        initDate();
        // Index 0 of each list is the current year and January, so the day wheel first shows 31
        // days.
        initDays(years.get(0), months.get(0));

        wheel_year.setViewAdapter(new MyWheelAdapter(years));
        wheel_year.setTopAndBottomShadow(new int[]{
                0x00FFFFFF,
                0x00FFFFFF,
                0x00FFFFFF
        });
        wheel_year.setCurrentItem(0);
        wheel_year.setCyclic(true);
        wheel_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only February's length depends on the year. Index 1 in months is month 2, so
                // other months skip the rebuild.
                if (wheel_month.getCurrentItem() == 1) {
                    initDays(years.get(newValue), months.get(wheel_month.getCurrentItem()));
                    // A new adapter is needed because days now points at a new list and adapters
                    // register no observers.
                    wheel_day.setViewAdapter(new MyWheelAdapter(days));
                }
            }
        });


        wheel_month.setViewAdapter(new MyWheelAdapter(months));
        wheel_month.setTopAndBottomShadow(new int[]{
                0x00FFFFFF,
                0x00FFFFFF,
                0x00FFFFFF
        });
        wheel_month.setCurrentItem(0);
        wheel_month.setCyclic(true);
        wheel_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Any month change recomputes the length for the year under the year wheel; moving
                // to April, for example, gives 30 entries.
                initDays(years.get(wheel_year.getCurrentItem()), months.get(newValue));
                wheel_day.setViewAdapter(new MyWheelAdapter(days));
            }
        });

        wheel_day.setViewAdapter(new MyWheelAdapter(days));
        wheel_day.setTopAndBottomShadow(new int[]{
                0x00FFFFFF,
                0x00FFFFFF,
                0x00FFFFFF
        });
        wheel_day.setCurrentItem(0);
        wheel_day.setCyclic(true);


        // Same full-screen, focusable popup setup as the single-wheel picker; confirm and cancel
        // both end in dismiss.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_b2t);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (popupWindow == null || parent == null || parent.getContext() == null) {
            return;
        }

        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Unlike the other setters, this stores the listener even when the popup was never built.
     */
    public void setOnSureClickListener(View.OnClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @OnClick(R.id.text_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.text_sure)
    public void onSureClick() {
        if (clickListener != null) {
            clickListener.onClick(view.findViewById(R.id.text_sure));
        }
        dismiss();
    }

    public int getSelectedYear() {
        return years.get(wheel_year.getCurrentItem());
    }

    public int getSelectedMonth() {
        return months.get(wheel_month.getCurrentItem());
    }

    public int getSelectedDay() {
        return days.get(wheel_day.getCurrentItem());
    }

    public void show() {
        if (popupWindow == null || parent == null || parent.getContext() == null) {
            return;
        }

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    class MyWheelAdapter implements WheelViewAdapter {

        private ArrayList<Integer> datas;

        public MyWheelAdapter(ArrayList<Integer> datas) {
            this.datas = datas;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(WindowWheelAge.this.parent.getContext())
                    .inflate(R.layout.window_wheel_item, null);
            TextView text = (TextView) v.findViewById(R.id.text);
            // Single-digit values gain a leading zero, so 7 shows as 07; four-digit years pass
            // unchanged.
            String s = String.valueOf(datas.get(index));
            if (s.length() == 1) {
                s = "0" + s;
            }
            text.setText(s);
            return v;
        }

        @Override
        public int getItemsCount() {
            return datas.size();
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Padding rows carry a single space, so they show no label.
            View v = LayoutInflater.from(WindowWheelAge.this.parent.getContext())
                    .inflate(R.layout.window_wheel_item, null);
            TextView text = (TextView) v.findViewById(R.id.text);
            text.setText(" ");
            return v;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }
    }

}
