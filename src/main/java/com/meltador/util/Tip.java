package com.meltador.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltador.R;

public class Tip {

    private static Toast toast, toast2;
    private static TextView tv, tv2;

    /**
     * The view and toast are built once, on the first call. Later calls only change the text and
     * keep the first context and layout.
     */
    public static void showToast(Context context, String tip) {
        if (toast == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
            tv = (TextView) view.findViewById(R.id.text);
            tv.setText(tip);

            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
        } else {
            tv.setText(tip);
        }
        toast.show();
    }

    public static void showToastCenter(Context context, String tip) {
        if (toast2 == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
            tv2 = (TextView) view.findViewById(R.id.text);
            tv2.setText(tip);
            // Only this centred variant gets the windowbg2 background and CENTER gravity.
            tv2.setBackgroundColor(context.getResources().getColor(R.color.windowbg2));
            toast2 = new Toast(context);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setDuration(Toast.LENGTH_SHORT);
            toast2.setView(view);
        } else {
            tv2.setText(tip);
        }
        toast2.show();
    }
}
