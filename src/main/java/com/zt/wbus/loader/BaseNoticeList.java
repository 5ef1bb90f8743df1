/*
 * Drives a pull-to-refresh XListView of T items, filled page by page from one of two sources.
 * loadPage posts paged parameters to the given endpoint and parses the returned rows, while
 * loadMessages fetches the message list through MeNetManager and converts it. The items list is
 * shared with the adapter, so each load edits it in place and then notifies. A page argument of 1
 * replaces the items and 2 appends; both paths end in finishLoading, which stops the spinners and
 * enables load-more from hasMore.
 */
package com.zt.wbus.loader;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.MsgDetail;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.GeoUtil;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.widget.XListView;
import com.zt.wbus.adapter.BaseListAdapter;
import com.zt.wbus.me.net.MeNetManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseNoticeList<T> implements AdapterView.OnItemClickListener,
XListView.IXListViewListener {
	protected final int initialPage = 0;
	protected final int pageSize = 10;
	protected int pageIndex = 0;
	protected boolean hasMore;
	protected String endpoint;
	protected Context context;
	protected XListView listView;
	protected BaseListAdapter<T> adapter;
	protected List<T> items = new ArrayList<T>();
	protected String[][] queryParams;
	private boolean refreshing = false;
	protected String title;

	protected BaseNoticeList(Context ctx, XListView listview,
			BaseListAdapter<T> adapter, String endpoint, String title) {
		this.context = ctx;
		this.endpoint = endpoint;
		this.title = title;
		this.listView = listview;
		this.adapter = adapter;
		// Hands the adapter this same list object, so clearing or adding to items here changes
		// what the adapter shows.
		this.adapter.setItems(items);
		this.listView.setPullLoadEnable(hasMore);
	}

	public void refresh() {
		loadFirstPage();
	}

	private void loadFirstPage() {
		pageIndex = initialPage;
		// Once set, refreshing is never cleared in this class, so every later pull uses
		// loadMessages instead of loadPage.
		refreshing = true;
		listView.setPullLoadEnable(false);
		loadMessages(1);
		Log.e("xwd", "onRefresh");
	}

	protected List<T> convertMessages(List<MsgDetail> resultList) {
		return null;
	}

	public void loadPage(final int page) {
		String[][] pageParam = new String[][] { { "PageSize", String.valueOf(pageSize) },
				{ "PageIndex", String.valueOf(pageIndex) },
				{ "areaCode", AppConfig.cityCode },
				{ "appId", AppPrefs.getInstance().getKey() },
				{ "type", "0" } };
		String[][] paramlist = TimeUtil.mergeParams(queryParams, pageParam);
		LogUtil.debug("XListViewListener",
				"query_notice_msg_param=" + GeoUtil.joinWithAmpersands(paramlist));
		NetCallback netCallback = new NetCallback(context, listView.isRefreshing()) {
			@Override
			protected void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				onLoadError(error, content);
				finishLoading();
			}

			@Override
			public void onSuccess(final NetResponseResult result) {
				try {
					if (page == 1) {
						items.clear();
					}
					JSONArray src = result.getDataObject().optJSONArray("rows");
					items.addAll(parseRows(src));
					// Only a nextFlag of "Y" from the server enables loading further pages.
					hasMore = "Y".equals(result.getDataObject().getString(
							"nextFlag"));
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					// A JSONException is only printed; hasMore keeps its old value and loading
					// still finishes.
					e.printStackTrace();
				}
				finishLoading();
			}
		};
		NetApi.doRequest(context, endpoint, paramlist, netCallback, 10.0);
	}

	protected abstract List<T> parseRows(JSONArray rows) throws JSONException;

	protected abstract void onLoadError(Throwable error, String content);

	public void onItemSelected(T item) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getDataItem shifts the position by one and yields null when out of range, which is
		// passed on as is.
		T dataItem = adapter.getDataItem(position);
		onItemSelected(dataItem);
	}

	@Override
	public void onLoadMore() {
		// The index is advanced before the request, e.g. after a refresh through loadMessages
		// pageIndex is 1, then 2 on the first load more.
		pageIndex++;
		if (refreshing) {
			loadMessages(2);
		} else {
			loadPage(2);
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = initialPage;
		listView.setPullLoadEnable(false);
		// loadPage sends pageIndex starting from 0, whereas loadMessages with page 1 resets it to
		// 1.
		if (refreshing) {
			loadMessages(1);
		} else {
			loadPage(1);
		}
		Log.e("xwd", "onRefresh");
	}

	public void setQueryParams(String[][] queryParams) {
		this.queryParams = queryParams;
		// New parameters trigger a reload at once.
		onRefresh();
	}



	protected void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Pull-to-load stays enabled only while the last successful load reported more data.
		listView.setPullLoadEnable(hasMore, true);
	}



	public void loadMessages(final int page) {
		if (page == 1) {
			pageIndex = 1;
		}
		MeNetManager.getInstance().getMessageList(pageIndex,
				new JalrodexCallback<List<MsgDetail>>() {

					// Errors show a toast and then stop the spinners.
					@Override
					public void onError(Throwable error, String content) {
							ToastUtil.showToast("检查更新失败");
							finishLoading();
					}

					@Override
					public void onSuccess(List<MsgDetail> result) {
						Log.e("jsc", "-onSuccessWWWW:" + result.size());
						if (page == 1) {
							items.clear();
						}
						items.addAll(convertMessages(result));
						// Any non-empty result allows another load; an empty one ends paging.
						hasMore = result.size() <= 0 ? false : true;

						Log.e("jsc", "-onSuccess-适配器数量:" + items.size());
						adapter.notifyDataSetChanged();
						finishLoading();
					}
				});
	}
}
