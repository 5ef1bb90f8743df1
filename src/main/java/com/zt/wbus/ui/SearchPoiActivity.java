/*
 * Lets the user search places in one fixed city through the AMap POI search and returns the tapped
 * place's title and coordinates. Each change to the input runs search(), which replaces
 * currentQuery and starts an asynchronous search. onPoiSearched() drops any reply whose query
 * isn't the current one, so only the latest keyword fills the list. An empty keyword clears the
 * list and forgets the current query. A "name" extra pre-fills the input, which starts a search at
 * once.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.wbus.R;
import com.zt.wbus.adapter.PoiSearchAdapter;

/**
 * Picks the start ("titleFlag" "0") or the end ("1") of a route by searching places; the choice
 * goes back with result 1003 ("start") or 1004 ("end") and its "latlng".
 */
public class SearchPoiActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Every query is limited to this city, passed as the city argument of PoiSearch.Query.
     */
    private static final String SEARCH_CITY = "桐乡";

    private boolean forStart;
    private PoiSearchAdapter adapter;
    private ProgressBar progressBar;
    /**
     * The query of the latest search, or null once the input is emptied; onPoiSearched compares
     * each reply against it to throw away stale ones.
     */
    private PoiSearch.Query currentQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search_poi, false);
        // Any "titleFlag" other than "0", including a missing extra, means the screen picks the
        // end.
        forStart = "0".equals(getIntent().getStringExtra("titleFlag"));
        setTitleText(forStart ? "选择起点" : "选择终点");

        final EditText input = (EditText) findViewById(R.id.poi_search_input);
        ImageView clearView = (ImageView) findViewById(R.id.poi_search_clear);
        progressBar = (ProgressBar) findViewById(R.id.poi_search_progress);
        ListView listView = (ListView) findViewById(R.id.poi_listview);
        adapter = new PoiSearchAdapter(this, progressBar, clearView, getDbHelper());
        listView.setAdapter(adapter);

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText("");
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search, including each typed character and each setText
                // call; trimming makes an input of only spaces count as empty.
                search(s.toString().trim());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item = adapter.getPoiItem(position);
                // A row without an item or without coordinates is ignored and the screen stays
                // open.
                if (item != null && item.getLatLonPoint() != null) {
                    Intent data = new Intent();
                    data.putExtra(forStart ? "start" : "end", item.getTitle());
                    data.putExtra("latlng", new LatLng(item.getLatLonPoint().getLatitude(),
                            item.getLatLonPoint().getLongitude()));
                    // The result code tells the caller which end was picked, and the title goes
                    // under the matching key, "start" with 1003 or "end" with 1004.
                    setResult(forStart ? 1003 : 1004, data);
                    finish();
                }
            }
        });
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            // setText fires afterTextChanged, so a pre-filled name is searched immediately.
            input.setText(name);
        }
    }

    private void search(String keyword) {
        // An empty keyword resets everything, so a reply still in flight finds currentQuery null
        // and is dropped.
        if (keyword.isEmpty()) {
            currentQuery = null;
            progressBar.setVisibility(View.GONE);
            adapter.clear();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        currentQuery = new PoiSearch.Query(keyword, "", SEARCH_CITY);
        PoiSearch poiSearch = new PoiSearch(this, currentQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Typing "a" then "ab" starts two searches; if the reply for "a" comes last, its query
        // doesn't equal currentQuery and it is ignored. A null result passes this check and ends
        // in the failure toast.
        if (currentQuery == null || (result != null && !currentQuery.equals(result.getQuery()))) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // Only a success code with a non-null POI list replaces the rows; any other outcome keeps
        // the old rows and shows a toast.
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPois() != null) {
            adapter.setPoiItems(result.getPois());
        } else {
            ToastUtil.showToast("搜索失败，请稍后重试");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }
}
