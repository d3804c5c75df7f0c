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
    /**
     * Each instance shows one category: index selects the list in fragment.newsLists.
     */
    final TvFragment fragment;
    int index;

    public NewsListAdapter(TvFragment tvFragment, int pos) {

        fragment = tvFragment;
        index = pos;
    }

    @Override
    public int getCount() {
        // Always ten rows. Rows past the end of the list keep whatever the inflated or recycled
        // view already shows.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        if (convertView == null) {
            holder = new NewsViewHolder(this);
            convertView = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.tvnews_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageViewPic);
            holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        // Guards rows beyond the list size, since the count is fixed at ten.
        if (fragment.newsLists.get(index).size() > position) {
            fragment.cacheHelper.showImage((fragment.newsLists.get(index)).get(position).img, holder.image);
            holder.title.setText(fragment.newsLists.get(index).get(position).title);
        }
        //把当前的类存入父view
        parent.setTag(index);
        return convertView;
    }

}
