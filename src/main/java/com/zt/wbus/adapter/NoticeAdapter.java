/*
 * Shows notices as text rows with topic, summary and publish date, inflating a row once and
 * afterwards reusing it through the NoticeHolder stored in its tag.
 */
package com.zt.wbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.publicmodule.core.model.Notice;
import com.zt.wbus.R;

/**
 * listview 公告适配器
 */
public class NoticeAdapter extends BaseListAdapter<Notice> {
    protected LayoutInflater inflater;

    public NoticeAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        NoticeHolder holder;
        Notice notice = itemAt(position);

        // Only a new row inflates the layout and looks up its three text views; a recycled row
        // takes them from the tag.
        if (ret == null) {
            ret = inflater.inflate(R.layout.adapter_notice_item, null);
            holder = new NoticeHolder();
            holder.titleText = (TextView) ret.findViewById(R.id.notice_title);
            holder.contentText = (TextView) ret.findViewById(R.id.notice_content);
            holder.dateText = (TextView) ret.findViewById(R.id.notice_date);
            ret.setTag(holder);
        } else {
            holder = (NoticeHolder) ret.getTag();
        }

        holder.titleText.setText(notice.getTopic());
        holder.contentText.setText(notice.getSimpleText());
        holder.dateText.setText(notice.getPublishDate());
        return ret;
    }

    /**
     * Holds the row's text views so rebinding only sets text.
     */
    class NoticeHolder {
        public TextView titleText, contentText, dateText;

    }
}
