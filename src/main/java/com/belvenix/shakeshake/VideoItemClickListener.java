/*
 * Opens the detail screen for a tapped video. The list view's tag gives the tab index, the item is
 * looked up in that tab's data list, and its fields are copied into extras for
 * MyVideoDetailActivity before a slide animation.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

	class VideoItemClickListener
	    implements android.widget.AdapterView.OnItemClickListener
	{

		final YueCeYKXActivity activity;

		   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        // Each tab's list view must carry its tab index as an Integer tag, or this
		        // unboxing cast fails.
		        int i = (Integer) parent.getTag();
		        // Positions that have no item in the tab's data list are ignored.
		        if (activity.tabDataLists.get(i).size() > position) {
		            // The chosen tab's list is also kept on the activity as recommendList.
		            activity.recommendList = activity.tabDataLists.get(i);

		            Intent intent = new Intent(activity, MyVideoDetailActivity.class);
		            int eid = activity.recommendList.get(position).eid;
		          
		            // eid and tid are sent as strings by appending an empty string to them.
		            intent.putExtra("eid", (activity.recommendList.get(position).eid) + "");
		           intent.putExtra("tid", (activity.recommendList.get(position).tid) + "");
		            intent.putExtra("username", activity.recommendList.get(position).username);
		            intent.putExtra("createtime", activity.recommendList.get(position).createtime);
		            intent.putExtra("eurl", activity.recommendList.get(position).eurl);
		            intent.putExtra("eimg", activity.recommendList.get(position).eimg);
		            intent.putExtra("ename", activity.recommendList.get(position).ename);
		            intent.putExtra("einfo", activity.recommendList.get(position).einfo);

		            intent.putExtra("headerimg", activity.recommendList.get(position).headerimg);
		            // zan and commentcount keep their field types as extras and are logged before
		            // the launch.
		            intent.putExtra("zan", activity.recommendList.get(position).zan);
		            Log.i("XingFuActivity","zan1====="+ activity.recommendList.get(position).zan);
		            intent.putExtra("commentcount", activity.recommendList.get(position).commentcount);
		            Log.i("XingFuActivity","commentcount1====="+ activity.recommendList.get(position).commentcount);


		            activity.startActivity(intent);

		            activity.overridePendingTransition(R.anim.push_right_in,
		                    R.anim.push_left_out);
		        }
		    }

		VideoItemClickListener(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
		}
	}
