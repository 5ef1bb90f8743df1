/*
 * Shows the news screen: a paged, pull-to-refresh XListView filled by a BaseNoticeList loader,
 * topped by a header banner of featured items. onCreateView wires the list, adapter and loader,
 * adds the banner header, then calls loadNews, which sends a separate request and on success turns
 * each row into a News and feeds that list to the banner. List rows and banner slides both open
 * the item's contentUrl through openNewsDetail. toggleEmptyView swaps between the list and a
 * no-data view, driven by the loader's parse and error callbacks.
 */
package com.zt.wbus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.model.News;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.DateUtil;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.publicmodule.core.widget.XListView;
import com.zt.wbus.R;
import com.zt.wbus.adapter.NewsAdapter;
import com.zt.wbus.loader.BaseNoticeList;
import com.zt.wbus.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class NewsFragment extends BaseFragment {
    private View rootView;
    private XListView listView;
    private LinearLayout emptyView;
    private Banner banner;

    private BaseNoticeList<News> loader;
    private NewsAdapter adapter;
    /**
     * Items behind the banner; replaced on each loadNews success that has rows, and read at click
     * time to map a slide position back to its url.
     */
    private List<News> newsList;

    /**
     * Keeps exactly one of the list and the no-data view visible.
     */
    private void toggleEmptyView(boolean isEmpty) {
        if (isEmpty) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载轮播资讯
     */
    public void loadNews() {
        // Sends area code, app key and type 1 to the info endpoint; the callback is built with the
        // list's refreshing state at the moment of the call.
        NetApi.doRequest(getActivity(), AppConfig.infoQueryUrl,
                new String[][]{{"areaCode", AppConfig.cityCode}, {"appId", AppPrefs.getInstance().getKey()}, {"type", "1"}
                },
                new NetCallback(getActivity(), listView.isRefreshing()) {

                    @Override
                    protected void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                    }

                    @SuppressWarnings({"unchecked", "rawtypes"})
                    @Override
                    public void onSuccess(NetResponseResult res) {
                        JSONObject data = res.getDataObject();
                        // optJSONArray yields null for a missing or non-array rows key, which
                        // skips the banner setup below.
                        JSONArray dataArray = data.optJSONArray("rows");
                        if (dataArray != null && dataArray.length() > 0) {
                            News news;
                            newsList = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject temp = null;
                                try {
                                    temp = dataArray.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                news = new News();
                                news.setInfoId(temp.optString("infoId"));
                                news.setTopic(temp.optString("topic"));
                                news.setSimpleText(temp.optString("simpleText"));
                                news.setPublishDate(temp.optString("publishDate"));
                                news.setPublishName(temp.optString("publishName"));
                                news.setPic(temp.optString("pic"));
                                news.setContentUrl(temp.optString("contentUrl"));
                                newsList.add(news);
                            }

                            // The banner is configured only when rows exist; its images are the
                            // News objects themselves, which GlideImageLoader casts back to read
                            // pic.
                            banner.setImageLoader(new GlideImageLoader());
                            // Slides switch every 6000 ms.
                            banner.setDelayTime(6000);
                            banner.setImages(newsList);
                            banner.start();
                            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // position indexes newsList directly, since the banner was
                                    // given that same list.
                                    if (newsList.get(position) != null) {
                                        openNewsDetail(newsList.get(position).getContentUrl());
                                    }
                                }
                            });
                        }
                        // Hides the banner only when no rows have been loaded; if an earlier call
                        // filled newsList, an empty response leaves the old banner shown.
                        if (newsList == null || newsList.size() <= 0) {
                            banner.setVisibility(View.GONE);
                        }

                    }
                }, 10.0);
    }

    /**
     * Opens the tapped row's detail page; subtracting one offsets a header row, so position 1
     * reads adapter item 0, and a null item is ignored.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter.getDataItem(position - 1) == null) {
                return;
            }
            openNewsDetail(((News) adapter.getDataItem(position - 1)).getContentUrl());
        }

    }

    /**
     * Shared by list rows and banner slides; opens the url in WebViewActivity under a fixed title.
     */
    void openNewsDetail(String url) {
        WebViewActivity.start(getContext(), "资讯详情", url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getViews(inflater, R.layout.fragment_news, container, false);
        // INVISIBLE rather than GONE, so the back button keeps its space in the title bar.
        rootView.findViewById(R.id.titleBack).setVisibility(View.INVISIBLE);
        TextView headerTitle = (TextView) rootView.findViewById(R.id.titleText);
        headerTitle.setText("资讯");

        listView = (XListView) rootView.findViewById(R.id.xListView);
        emptyView = (LinearLayout) rootView.findViewById(R.id.not_data);
        listView.setOnItemClickListener(new ItemClickListener());
        adapter = new NewsAdapter(getActivity());
        listView.setAdapter(adapter);
        // Pull-down refresh and pull-up paging are both enabled; their events go to loader,
        // registered below as the list listener.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true, true);        //是否可以往上拉
        // Pages news from the info endpoint into adapter; this subclass supplies row parsing and
        // the error display.
        loader = new BaseNoticeList<News>(getActivity(), listView, adapter, AppConfig.infoQueryUrl, "") {

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            protected List<News> parseRows(JSONArray dataArray) throws org.json.JSONException {
                News news;
                List<News> newsList = new ArrayList<News>();
                for (int i = 0; i < dataArray.length(); i++) {
                    // A row that is not an object makes getJSONObject throw, and the JSONException
                    // propagates out of parseRows.
                    JSONObject temp = dataArray.getJSONObject(i);
                    news = new News();
                    // optString turns a missing field into an empty string rather than failing.
                    news.setInfoId(temp.optString("infoId"));
                    news.setTopic(temp.optString("topic"));
                    news.setSimpleText(temp.optString("simpleText"));
                    news.setPublishDate(temp.optString("publishDate"));
                    news.setPublishName(temp.optString("publishName"));
                    news.setPic(temp.optString("pic"));
                    news.setContentUrl(temp.optString("contentUrl"));
                    newsList.add(news);
                }
                // Runs for every parsed page. A page with no rows switches to the empty view
                // unless it is a load-more page after earlier pages with items.
                toggleEmptyView((newsList == null || newsList.size() <= 0)
                        && (adapter.getCount() <= 0 || listView.isRefreshing()));
                return newsList;
            }

            @Override
            protected void onLoadError(Throwable t, String strMsg) {
                // Any load error shows the no-data view, even when earlier pages are already on
                // screen.
                toggleEmptyView(true);
            }
        };
        listView.setXListViewListener(loader);
        // Loader requests carry only the app key, while the banner request also sends areaCode and
        // type.
        loader.setQueryParams(new String[][]{{"appId", AppPrefs.getKey()}});

        AppPrefs.setAppUnreadNew(DateUtil.getToday());// 保存已读最新的资讯日期

        //添加Header
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_header, null);
        // The header must be added before the banner lookup and loadNews, because the banner lives
        // in this header and onSuccess uses the banner field.
        listView.addHeaderView(headerView);

        //初始化资讯轮播图
        banner = (Banner) headerView.findViewById(R.id.banner);
        //加载轮播数据
        loadNews();
        return rootView;
    }

    /**
     * 加载轮播图
     */
    class GlideImageLoader extends ImageLoader {

        /**
         * Each path is a News item passed in through setImages; its pic url is loaded through
         * Universal Image Loader's shared instance.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(((News) path).getPic(), imageView);
        }
    }

}
