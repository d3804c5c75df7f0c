/*
 * Opens WebViewActivity for a tapped row of SpecialNewsActivity's list, passing that row's
 * link_content as the url along with a fixed title.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.response.CompereData;
import com.belvenix.shakewatchhnjs.R;

class CompereItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener
{
    final SpecialNewsActivity activity;

    CompereItemClickListener2(SpecialNewsActivity specialnewsactivity)
    {
        activity = specialnewsactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The click position counts header views, so the header count is subtracted to index
        // newsList; with one header, position 1 maps to newsList[0].
        intent.putExtra("url", ((CompereData)activity.newsList.get(i - activity.listView.getHeaderViewsCount())).link_content);
        intent.putExtra("title", "\u9ec4\u91d1\u5267\u573a\u7b80\u4ecb");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
