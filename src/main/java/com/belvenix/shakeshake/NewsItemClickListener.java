/*
 * Opens WebViewActivity for a tapped banner image, using the view's id as the index into
 * recommendNews and passing that entry's link and a fixed title.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

class NewsItemClickListener
    implements android.view.View.OnClickListener
{
    final SpecialNewsActivity activity;

    NewsItemClickListener(SpecialNewsActivity specialnewsactivity)
    {
        activity = specialnewsactivity;
    }

    public void onClick(View view)
    {
        // The id is the banner index given when the images were built, e.g. the third image has id
        // 2.
        int i = view.getId();
        if (activity.recommendNews != null && activity.recommendNews.length > 0)
        {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", activity.recommendNews[i].link_content);
            intent.putExtra("title", "\u65b0\u95fb");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }
}
