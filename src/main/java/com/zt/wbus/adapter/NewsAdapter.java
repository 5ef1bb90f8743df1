/*
 * Shows news items from the base list, one row each with topic, summary, publish date and a
 * picture loaded by Universal Image Loader, reusing rows through a NewsHolder kept as the view's
 * tag.
 */
package com.zt.wbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.publicmodule.core.model.News;
import com.zt.wbus.R;

/**
 * 新闻adapter
 */
public class NewsAdapter extends BaseListAdapter<News> {
    protected LayoutInflater inflater;

    public NewsAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        NewsHolder holder;
        News news = itemAt(position);

        // Only a new row inflates the layout and looks up its views; a recycled row takes them
        // from the tag.
        if (ret == null) {
            ret = inflater.inflate(R.layout.adapter_news_item, null);
            holder = new NewsHolder();
            holder.titleText = (TextView) ret.findViewById(R.id.notice_title);
            holder.contentText = (TextView) ret.findViewById(R.id.notice_content);
            holder.dateText = (TextView) ret.findViewById(R.id.notice_date);
            holder.moreIcon = (ImageView) ret.findViewById(R.id.list_item_more_triangle);
            ret.setTag(holder);
        } else {
            holder = (NewsHolder) ret.getTag();
        }

        holder.titleText.setText(news.getTopic());
        holder.contentText.setText(news.getSimpleText());
        holder.dateText.setText(news.getPublishDate());
        // Loads the picture from getPic through the shared ImageLoader instance, which must have
        // been given its configuration before the first display.
        ImageLoader.getInstance().displayImage(news.getPic(), holder.moreIcon);
        return ret;
    }

    /**
     * Caches the row's views so rebinding only sets text and the picture.
     */
    class NewsHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView dateText;
        public ImageView moreIcon;
    }
}
