/*
 * Sets up the message centre on an XListView with pull-to-refresh. An anonymous BaseNoticeList
 * subclass supplies the parts that depend on the notice type: parsing JSON rows, converting
 * MsgDetail messages, reporting load errors and opening a tapped message. The same loader is
 * registered for the list's pull events and item clicks, then refresh starts the first load. The
 * read time is stored once setup is done.
 */
package com.zt.wbus.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.zt.publicmodule.core.model.Notice;
import com.zt.publicmodule.core.net.bean.MsgDetail;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.widget.XListView;
import com.zt.wbus.R;
import com.zt.wbus.adapter.NoticeAdapter;
import com.zt.wbus.loader.BaseNoticeList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Message centre: the messages of the message service, newest page first; opening the screen
 * marks them read, and a message with a page opens it.
 */
public class NoticeActivity extends BaseActivity {

    /**
     * The loader needs the list and the adapter before it is made, so the order here is list,
     * adapter, loader, listeners, refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_notice, false);
        setTitleText("消息中心");

        XListView listView = (XListView) findViewById(R.id.notice_listview);
        NoticeAdapter adapter = new NoticeAdapter(this);
        listView.setAdapter(adapter);
        // Pull-down calls go to the loader, which is registered as the XListView listener below.
        listView.setPullRefreshEnable(true);
        BaseNoticeList<Notice> loader = new BaseNoticeList<Notice>(this, listView, adapter, null, "消息中心") {
            @Override
            protected List<Notice> parseRows(JSONArray rows) throws JSONException {
                List<Notice> notices = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Notice notice = new Notice();
                    notice.setTopic(row.optString("topic"));
                    notice.setSimpleText(row.optString("simpleText"));
                    notice.setPublishDate(row.optString("publishDate"));
                    notice.setContentUrl(row.optString("contentUrl"));
                    notices.add(notice);
                }
                return notices;
            }

            @Override
            protected List<Notice> convertMessages(List<MsgDetail> messages) {
                // A new formatter per call, so conversions never share one SimpleDateFormat; dates
                // come out in the yyyy-MM-dd HH:mm pattern.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                List<Notice> notices = new ArrayList<>();
                for (MsgDetail message : messages) {
                    Notice notice = new Notice();
                    notice.setTopic(message.getTitle());
                    notice.setSimpleText(message.getDescription());
                    notice.setPublishName(message.getArticleAuthor());
                    // A message without a create time keeps no publish date, and nothing is
                    // formatted for it.
                    if (message.getCreateTime() != null) {
                        notice.setPublishDate(format.format(message.getCreateTime()));
                    }
                    notice.setContentUrl(message.getDetailUrl());
                    notices.add(notice);
                }
                return notices;
            }

            @Override
            protected void onLoadError(Throwable error, String content) {
                // Only the message text is shown; the Throwable itself is not used.
                ToastUtil.showToast(content);
            }

            @Override
            public void onItemSelected(Notice notice) {
                // Tapping a notice without a content URL does nothing, so only messages that carry
                // a page open WebViewActivity.
                if (notice != null && !TextUtils.isEmpty(notice.getContentUrl())) {
                    WebViewActivity.start(NoticeActivity.this, notice.getTopic(), notice.getContentUrl());
                }
            }
        };
        // The loader serves both as the pull/load-more listener and as the item click listener,
        // which calls onItemSelected.
        listView.setXListViewListener(loader);
        listView.setOnItemClickListener(loader);
        // Starts the first load; until it finishes, the list shows whatever the adapter holds.
        loader.refresh();
        // The unread count on the mine tab counts messages newer than this.
        AppPrefs.setMessageReadTime(System.currentTimeMillis());
    }
}
