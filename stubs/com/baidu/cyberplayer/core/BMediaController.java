// Stand-in for Baidu cyberplayer's media controller bar: it shows the player's "previous" and "next" buttons, which run
// the listeners the app sets.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class BMediaController extends LinearLayout {

    private final Button pre, next;

    public BMediaController(Context context) {
        super(context);
        pre = new Button(context);
        pre.setText("上一个");
        next = new Button(context);
        next.setText("下一个");
        addView(pre);
        addView(next);
    }

    public void setPreNextListener(View.OnClickListener preListener, View.OnClickListener nextListener) {
        pre.setOnClickListener(preListener);
        next.setOnClickListener(nextListener);
    }
}
