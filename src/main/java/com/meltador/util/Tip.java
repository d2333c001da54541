/*
 * Shows short custom toasts through two static Toast instances that are built on first use: one at
 * the default position, one centred with a different background. The first call for each inflates
 * R.layout.toast with the given context and keeps the Toast and its TextView; later calls only
 * replace the text and show the same Toast again.
 */
package com.meltador.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltador.R;

public class Tip {

    private static Toast toast, toastCenter;
    private static TextView tv, tvCenter;

    public static void showToast(Context context, String tip) {
        // The context passed on the first call is the one the static Toast keeps for every later
        // call.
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
        if (toastCenter == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
            tvCenter = (TextView) view.findViewById(R.id.text);
            tvCenter.setText(tip);
            // The background is set once, at creation; later calls change only the text.
            tvCenter.setBackgroundColor(context.getResources().getColor(R.color.windowbg2));
            toastCenter = new Toast(context);
            toastCenter.setGravity(Gravity.CENTER, 0, 0);
            toastCenter.setDuration(Toast.LENGTH_SHORT);
            toastCenter.setView(view);
        } else {
            tvCenter.setText(tip);
        }
        toastCenter.show();
    }
}
