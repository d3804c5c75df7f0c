/*
 * List adapter for one of the five news categories. index picks the list in fragment.newsLists,
 * and each row shows that item's image through the fragment's image loader, along with its title.
 * Rows reuse inflated views through a NewsViewHolder stored as the view's tag.
 */
package com.belvenix.myfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

/**
 * 5大类新闻的listAdapter
 */
public class NewsListAdapter extends BaseAdapter {
    final TvFragment fragment;
    int index;

    public NewsListAdapter(TvFragment tvFragment, int pos) {

        fragment = tvFragment;
        index = pos;
    }

    @Override
    public int getCount() {
        // One row per news item in this category.
        return fragment.newsLists.get(index).size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the news item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and kept in the holder.
        if (convertView == null) {
            holder = new NewsViewHolder(this);
            convertView = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.tvnews_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageViewPic);
            holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        // Guards rows beyond the list size.
        if (fragment.newsLists.get(index).size() > position) {
            fragment.cacheHelper.showImage((fragment.newsLists.get(index)).get(position).img, holder.image);
            holder.title.setText(fragment.newsLists.get(index).get(position).title);
        }
        //把当前的类存入父view
        parent.setTag(index);
        // The parent was tagged with index on every call, so the list view carries its category
        // once any row has been drawn.
        return convertView;
    }

}
