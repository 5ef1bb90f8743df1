/*
 * Host stand-in for AMap's bus line search (com.amap.api.services.busline.BusLineSearch of the
 * search SDK), whose answers come from AMap's servers: searchBusLineAsyn finds the lines of the
 * stand-in server's bus data (BusData) whose name holds the query (by line name) or whose id is
 * the query (by line id), each direction a line item with its stations, its course through their
 * coordinates, its length in kilometres, first and last bus and fare, and answers the listener on
 * the main thread. An empty query gets the SDK's invalid-parameter answer.
 */
package wbus.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(BusLineSearch.class)
public class ShadowBusLineSearch {

    private BusLineQuery query;
    private BusLineSearch.OnBusLineSearchListener listener;

    @Implementation
    protected void __constructor__(Context context, BusLineQuery query) {
        this.query = query;
    }

    @Implementation
    protected void setOnBusLineSearchListener(BusLineSearch.OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void searchBusLineAsyn() {
        final BusLineSearch.OnBusLineSearchListener answerTo = listener;
        if (answerTo == null) {
            return;
        }
        // Instead of asking AMap's servers, the data set is read from file on each search; an
        // empty query answers null with the invalid-parameter code.
        final BusLineResult result = query == null || TextUtils.isEmpty(query.getQueryString())
                ? null : search(query, BusData.read());
        new Handler(Looper.getMainLooper()).post(() -> answerTo.onBusLineSearched(result,
                result == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS));
    }

    /** The query's page of the lines that match. */
    private static BusLineResult search(BusLineQuery query, BusData data) {
        List<BusLineItem> found = new ArrayList<>();
        for (BusData.Line line : data.lines) {
            boolean matches = query.getCategory() == BusLineQuery.SearchType.BY_LINE_ID
                    ? line.data.get("lineId").getAsString().equals(query.getQueryString())
                    : line.name.contains(query.getQueryString());
            if (matches) {
                found.add(item(line));
            }
        }
        int from = Math.min((query.getPageNumber() - 1) * query.getPageSize(), found.size());
        ArrayList<BusLineItem> page = new ArrayList<>(
                found.subList(from, Math.min(from + query.getPageSize(), found.size())));
        return BusLineResult.createPagedResult(query, found.size(), Collections.emptyList(),
                Collections.<String>emptyList(), page);
    }

    private static BusLineItem item(BusData.Line line) {
        BusLineItem item = BusData.describe(new BusLineItem(), line);
        List<BusStationItem> stations = new ArrayList<>();
        List<LatLonPoint> course = new ArrayList<>();
        for (BusData.Stop stop : line.stops) {
            stations.add(BusData.station(stop));
            course.add(stop.point);
        }
        item.setBusStations(stations);
        item.setDirectionsCoordinates(course);
        item.setDistance(BusData.metres(line, 0, line.stops.size() - 1) / 1000f);
        return item;
    }
}
