/*
 * Host stand-in for AMap's place search (com.amap.api.services.poisearch.PoiSearch of the search
 * SDK), whose answers come from AMap's servers: searchPOIAsyn finds the places of the stand-in
 * server's bus data (BusData) whose names hold the query's keyword, in data-set order, each with
 * the lines that call there, and answers the listener on the main thread. A query with neither a
 * keyword nor a category gets the SDK's invalid-parameter answer.
 */
package wbus.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;

@Implements(PoiSearch.class)
public class ShadowPoiSearch {

    private PoiSearch.Query query;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void __constructor__(Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void searchPOIAsyn() {
        final PoiSearch.OnPoiSearchListener answerTo = listener;
        if (answerTo == null) {
            return;
        }
        // Searching runs here on the calling thread, and only the answer is posted. City and
        // category don't narrow the matches, unlike the SDK.
        final PoiResult result = query == null
                || (TextUtils.isEmpty(query.getQueryString()) && TextUtils.isEmpty(query.getCategory()))
                ? null : search(query, BusData.read());
        new Handler(Looper.getMainLooper()).post(() -> answerTo.onPoiSearched(result,
                result == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS));
    }

    /** The query's page of the places that match. */
    private static PoiResult search(PoiSearch.Query query, BusData data) {
        String keyword = query.getQueryString() == null ? "" : query.getQueryString();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (BusData.Stop stop : data.stops) {
            if (stop.name.contains(keyword)) {
                found.add(new PoiItem(stop.id, stop.point, stop.name, data.lineNamesAt(stop)));
            }
        }
        int from = Math.min((query.getPageNum() - 1) * query.getPageSize(), found.size());
        ArrayList<PoiItem> page = new ArrayList<>(
                found.subList(from, Math.min(from + query.getPageSize(), found.size())));
        return PoiResult.createPagedResult(query, null, Collections.<String>emptyList(),
                Collections.emptyList(), query.getPageSize(), found.size(), page);
    }
}
