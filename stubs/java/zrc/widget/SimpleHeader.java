// Replacement for the zrc.widget library's SimpleHeader: holds the refresh header's colours and the
// TextView that ZrcListView shows while it refreshes.
package zrc.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleHeader {

    final TextView view;

    public SimpleHeader(Context context) {
        view = label(context, "正在刷新...");
    }

    public void setTextColor(int color) {
        view.setTextColor(color);
    }

    public void setCircleColor(int color) {
        // Colours one still dot here; the library's header draws animated circles.
        dot(view, color);
    }

    /** A centred grey line of text, as the header and the footer show it. */
    static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xff888888);
        label.setText(text);
        dot(label, 0xff888888);
        return label;
    }

    /** The "circle": a small dot of the given colour before the text. */
    static void dot(TextView label, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        int size = (int) (label.getTextSize() * 0.6f);
        circle.setSize(size, size);
        label.setCompoundDrawablesWithIntrinsicBounds(circle, null, null, null);
        label.setCompoundDrawablePadding(size);
    }
}
