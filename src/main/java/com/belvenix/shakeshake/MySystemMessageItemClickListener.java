/*
 * Opens the link carried by a tapped system message, choosing the target from its content_type. An
 * "http_link" message is handed to whichever app handles a view intent for its URL. A
 * "native_link" message opens the in-app web view with a fixed title. "txt" or any other type does
 * nothing.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class MySystemMessageItemClickListener implements AdapterView.OnItemClickListener {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MySystemMessageActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MySystemMessageItemClickListener(MySystemMessageActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Plain text messages carry no link, so the tap is ignored. Unrecognised types also fall
        // through both branches untouched.
        if (!"txt".equals(activity.messages.get(position).content_type)) {
            if ("http_link".equals(activity.messages.get(position).content_type)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // from_link is parsed as given and handed to the system, which picks an app able
                // to show it, such as a browser.
                Uri data = Uri.parse(activity.messages.get(position).from_link);
                intent.setData(data);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else if ("native_link".equals(activity.messages.get(position).content_type)) {
                // This link stays inside the app: the URL is loaded by WebViewActivity rather than
                // handed to another app.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "系统消息");
                intent.putExtra("url", activity.messages.get(position).from_link);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }
}
