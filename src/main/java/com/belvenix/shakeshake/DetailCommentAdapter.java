/*
 * Feeds the comment tab of MyShowDetailActivity_V1's list, one row per entry of activity.replies
 * with avatar, display name, time and message. Rows are recycled through a CommentViewHolder3 kept
 * as the view's tag, so findViewById runs only when a row is first inflated. The name line is
 * built as a small HTML string and rendered with Html.fromHtml. Each name view also carries the
 * commenter's uid as its tag, which DetailItemClickListener reads to open the share menu.
 */
package com.belvenix.shakeshake;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class DetailCommentAdapter extends BaseAdapter {

	final MyShowDetailActivity_V1 activity;

	public DetailCommentAdapter(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any comments have
		// loaded.
		return activity.replies == null ? 0 : activity.replies.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the reply; row data is read from activity.replies
		// directly.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		CommentViewHolder3 holder;
		if (v == null) {
			holder = new CommentViewHolder3(this);
			LayoutInflater inflater = LayoutInflater.from(activity);
			v = inflater.inflate(R.layout.microcommunitydetail_list_item_v1,
					null);
			holder.nameView = (TextView) v.findViewById(R.id.textViewName);
			holder.timeView = (TextView) v.findViewById(R.id.textViewTime);
			holder.contentView = (TextView) v.findViewById(R.id.textViewContent);
			holder.headImage = (ImageView) v
					.findViewById(R.id.imageViewUserHead);
			v.setTag(holder);
		} else {
			// A recycled row reuses the holder created when it was first inflated.
			holder = (CommentViewHolder3) v.getTag();
		}
		// A null or empty headerimg falls back to the default avatar, and only a non-empty value
		// goes to the image loader. Every branch sets an image, so a recycled row never keeps the
		// previous avatar.
		if (activity.replies.get(position).headerimg != null) {
			if (!"".equals(activity.replies.get(position).headerimg)) {
				activity.imageLoader.showImageWithPlaceholder(activity.replies.get(position).headerimg,
						holder.headImage, false);
			} else {
				holder.headImage.setImageResource(R.drawable.user_default_head);
			}
		} else {
			holder.headImage.setImageResource(R.drawable.user_default_head);
		}

		String textString;
        String fooString = "回复:";
        String kongge = " ";
        // The nickname wins whenever it is non-null, even if empty; username is used only when
        // nickname is null.
        if(activity.replies.get(position).nickname != null){
            // The name plus a trailing space is HTML-escaped before going into the first font tag,
            // so markup characters in a name show as text. For example "a<b" is inserted as
            // "a&lt;b ". The fixed label after it is drawn in grey (#898989).
            textString = String.format(
                    "<html>"
                    + "<head>"
                    + "<meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" />"
                    + "<style type=\"text/css\"></style>"
                    + "</head>"
                    + "<body><font>%s</font>"
                    + "<font color=\"#898989\">" + fooString
                    + "</font></body>"
                    + "</html>",
                    TextUtils.htmlEncode(activity.replies.get(position).nickname+kongge));
        }else{
            textString = String.format(
                    "<html>"
                    + "<head>"
                    + "<meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" />"
                    + "<style type=\"text/css\"></style>"
                    + "</head>"
                    + "<body><font>%s</font>"
                    + "<font color=\"#898989\">" + fooString
                    + "</font></body>"
                    + "</html>",
                    TextUtils.htmlEncode(activity.replies.get(position).username+kongge));
        }
        holder.nameView.setText(Html.fromHtml(textString));
        // The uid tag is what DetailItemClickListener passes to showShareMenu when this row is
        // tapped.
        holder.nameView.setTag(activity.replies.get(position).uid);
		holder.timeView.setText(activity.replies.get(position).dateline);
		holder.contentView.setText(activity.replies.get(position).message);
		return v;
	}
}
