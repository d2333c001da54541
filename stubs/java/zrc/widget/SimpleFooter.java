// Replacement for the zrc.widget library's SimpleFooter: holds the load-more footer's colour and the
// TextView that ZrcListView shows while loading more is on.
package zrc.widget;

import android.content.Context;
import android.widget.TextView;

public class SimpleFooter {

    final TextView view;

    public SimpleFooter(Context context) {
        view = SimpleHeader.label(context, "正在加载...");
    }

    public void setCircleColor(int color) {
        SimpleHeader.dot(view, color);
    }
}
