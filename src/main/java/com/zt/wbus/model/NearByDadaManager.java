/*
 * Loads bus stops near the current position and turns them into a flat list of typed rows for a
 * list view. refresh takes the coordinates from AppConfig. If both are zero, it starts
 * LocationService instead of querying. Otherwise it stores them and calls queryData, which
 * requests nearby stops for those coordinates. A successful reply goes through parserNearby and
 * replaces dataList. In parserNearby's output, type 1 is a stop, type 2 is a saved line at that
 * stop, type 3 is a line with arrival times, and type 4 is an "其他站点" separator. The handler
 * receives code 5 when rows exist and code 6 when the list is empty.
 */
package com.zt.wbus.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.model.Nearby;
import com.zt.publicmodule.core.model.NearbyStop;
import com.zt.publicmodule.core.net.BusApiClient;
import com.zt.publicmodule.core.net.retrofit.NetCallback;
import com.zt.publicmodule.core.net.retrofit.NetResponseError;
import com.zt.publicmodule.core.util.GeoUtil;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.widget.DialogWaiting;
import com.zt.publicmodule.core.widget.XListView;
import com.zt.wbus.adapter.BaseListAdapter;
import com.zt.wbus.service.LocationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearByDadaManager {
	protected static final int WHAT_DID_MORE = 2;
	public static final int WHAT_DID_REFRESH = 1;
	public Handler handler;
	private DatabaseHelper databaseHelper;
	private Context context;
	BaseListAdapter<Nearby> adapter;
	XListView listView;
	List<Nearby> dataList;

	/**
	 * jingdu holds the longitude and weidu the latitude, as copied by refresh. They are the origin
	 * for the request and for every distance computed here.
	 */
	public double jingdu;
	public double weidu;

	private final int PAGECONT = 10;

	private boolean isFirst = true;
	private boolean isFirstTransform = true;

	protected final int PAGESTART = 0;

	DialogWaiting dialogWaiting = null;

	public
	NearByDadaManager(Context context, XListView listView,
                      BaseListAdapter<Nearby> adapter, Handler handler,
                      DatabaseHelper databaseHelper) {
		this.handler = handler;
		this.databaseHelper = databaseHelper;

		this.context = context;
		this.adapter = adapter;
		this.listView = listView;
		dataList = adapter.getItems();
		dialogWaiting = DialogWaiting.build(context);
	}

	/**
	 * Only the coordinates go to the API. The JSON array built from saved lines is written to the
	 * debug log and nothing else.
	 */
	private void queryData(int what) {

        new SettingPreferences(databaseHelper).getUser().getPhone();
		List<BusLineCollected> list = BusLineRepository.getCollectedByCity(databaseHelper,"218");
        JSONArray array = new JSONArray();
        try {
            // Keeps saved pairs whose stored coordinates lie at most 2000 from the current
            // position, in GeoUtil.calculateDistance's units. Longitude is passed before latitude,
            // as in parserNearby.
            for (int i = 0;i < list.size();i++) {
                float d = GeoUtil.calculateDistance(this.jingdu,this.weidu,
                        list.get(i).getJingdu(), list.get(i).getWeidu());
                if(d <= 2000){
                	JSONObject joLine = new JSONObject();
                    joLine.put("l",list.get(i).getLineId());
                    joLine.put("s",list.get(i).getStopId());
                    array.put(joLine);
               }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.debug("",""+"array="+array.toString());

		if(list.size() > 0){
            array.toString();
		}
		
		// On failure the existing rows stay in place. The code is 5 if dataList still holds items
		// from an earlier load and 6 if it is empty or null.
		NetCallback<List<NearbyStop>> callback = new NetCallback<List<NearbyStop>>(context, true) {
			@Override
			public void onFailure(NetResponseError error, String message) {
				super.onFailure(error, message);
				Message msgInstant = null;
				if (dataList == null || dataList.size() <= 0) {
					msgInstant = new Message();
					msgInstant.what = 6;
				} else {
					msgInstant = new Message();
					msgInstant.what = 5;
				}
				handler.sendMessage(msgInstant);
				adapter.reset();
                adapter.notifyDataSetChanged();
                notifyComplete();
			}

			@Override
			public void onSuccess(List<NearbyStop> data) {
				// Each success replaces the whole list; no paging happens, since every call
				// overwrites the previous result.
				List<Nearby> nList = parserNearby(data, jingdu, weidu);
				dataList.clear();
				dataList.addAll(nList);

				Message msgInstant= null;
				if (dataList == null || dataList.size() <= 0) {
					msgInstant = new Message();
					msgInstant.what = 6;
				} else {
					msgInstant = new Message();
					msgInstant.what = 5;
				}
				handler.sendMessage(msgInstant);
                adapter.reset();
                notifyComplete();
                adapter.notifyDataSetChanged();
			}
		};

		BusApiClient.getInstance().getNearbyStops(jingdu, weidu, callback);
	}

	/**
	 * Stops both list indicators, but unlike the favourites manager it leaves the load-more switch
	 * as it is.
	 */
	protected void notifyComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * origin_l is the longitude and origin_m the latitude. The method changes its input: it sets
	 * each stop's distance, may reorder sourceList, and reverses the bus lists inside each line.
	 */
	public List<Nearby> parserNearby(List<NearbyStop> sourceList, final double origin_l, final double origin_m) {
		List<Nearby> nList = new ArrayList<Nearby>();
		//先设置距离，并判断是否有带收藏线路的站点
		boolean hasFavoritesStop = false;
		NearbyStop stop1;
		Nearby n;
        // The first pass sets a distance on every stop and records whether any stop has at least
        // one saved line.
        for (int i = 0; i < sourceList.size(); i++) {
			stop1 = sourceList.get(i);
			stop1.setDistance(GeoUtil.calculateDistance(origin_l, origin_m, stop1.getLongitude(), stop1.getLatitude()));
			if (stop1.getFavorites() != null
					&& !stop1.getFavorites().isEmpty()) {
				hasFavoritesStop = true;
			}
		}
		//按照距离排序
		if (hasFavoritesStop) {
			// Sorting happens only when some stop has saved lines; otherwise the server order is
			// kept. Collections.sort is stable, so the second sort, by saved-line count in
			// descending order, keeps the distance order among equal counts. Example: A(300,0),
			// B(100,2), C(200,2) becomes B, C, A.
			Collections.sort(sourceList, new Comparator<NearbyStop>() {
				public int compare(NearbyStop first, NearbyStop second) {
					return Double.compare(first.getDistance(), second.getDistance());
				}
			});
			//按收藏路线数量排序
			Collections.sort(sourceList, new Comparator<NearbyStop>() {
				public int compare(NearbyStop first, NearbyStop second) {
                    int size0 = first.getFavorites() == null ? 0 : first.getFavorites().size();
                    int size1 = second.getFavorites() == null ? 0 : second.getFavorites().size();
                    // The counts are non-negative sizes, so the subtraction cannot overflow.
                    return size1 - size0;
				}
			});
		}

		//把显示类型组装出来
		List<NearbyStop.Favorite> nl ;
		// Each stop adds one type 1 row, then one type 2 row per saved line, then one type 3 row
		// per line in its line list.
		for (NearbyStop stop : sourceList) {
			n = new Nearby();
			n.setType("1");
			n.setStopId(stop.getStopId());
			n.setStopName(stop.getStopName());
			n.setJingdu(stop.getLongitude());
			n.setWeidu(stop.getLatitude());
			n.setDistance(stop.getDistance());
            nList.add(n);
			if (stop.getFavorites() != null) {
                nl = stop.getFavorites();
				Nearby un;
				for (NearbyStop.Favorite f : nl) {
					un = new Nearby();
					un.setType("2");
					un.setLineId(f.getLineId());
					un.setLineName(f.getLineName());
					un.setStopName(stop.getStopName());
					un.setNextStopName(f.getNextStopName());
					un.setDistance(f.getDistance());
					un.setOrder(f.getOrder());
                    nList.add(un);
				}
			}

            List<NearbyStop.Line> apl;
            if (stop.getLineList() != null) {
                apl = (stop.getLineList());
                Nearby nn;
                for (NearbyStop.Line k : apl) {
                    nn = new Nearby();
                    NearbyStop.Line.PositiveBusList arriveT;
                    // The list is reversed in place and its new first element, formerly the last,
                    // supplies the displayed time. The same holds for the negative list below.
                    if (k.getPositiveList() != null && k.getPositiveList().size() > 0) {
                        Collections.reverse(k.getPositiveList());
                        arriveT = k.getPositiveList().get(0);
                        nn.setPosiviteTime(arriveT.getPreTime());
                    }
                    if (k.getNegativeList() != null && k.getNegativeList().size() > 0) {
                        Collections.reverse(k.getNegativeList());
                        NearbyStop.Line.NegativeBusList arriveNegative = k.getNegativeList().get(0);
                        nn.setNegativeTime(arriveNegative.getPreTime());
                    }
                    nn.setType("3");
                    nn.setStopName(stop.getStopName());
                    nn.setLineName(k.getLineName());
                    nn.setLineId0(k.getPositiveLineId());
                    nn.setEndStopName0(k.getPositiveEndStationName());
                    nn.setDistance0(k.getPositiveStopsFromCurrentStation());
                    nn.setLineId1(k.getNegativeLineId());
                    nn.setEndStopName1(k.getNegativeEndStationName());
                    nn.setDistance1(k.getNegativeStopsFromCurrentStation());
                    nList.add(nn);
                }
            }
		}
		// Finds the last type 2 or type 3 row and inserts a type 4 separator right after it.
		// Example: [1,2,3,1] gives index 2, so the result is [1,2,3,4,1]. When no such row exists,
		// no separator is added.
		int a = -1;
		for (int i = nList.size() - 1; i >= 0; i--) {
			if (nList.get(i).getType().equals("3") || nList.get(i).getType().equals("2")) {
				a = i;
				break;
			}
		}
		if (a != -1) {
			n = new Nearby();
			n.setType("4");
			n.setStopName("其他站点");
            nList.add(a + 1, n);
		}
		return nList;
	}

	public void refresh(int what) {
        Log.d("nearbydatarefresh", "start");
        // A latitude plus longitude sum of zero is treated as having no location fix yet.
        if (AppConfig.latitude + AppConfig.longitude == 0.0) {
            Log.d("nearbydatarefresh", "no location");
            if (isFirst) {
                Message msgInstant= new Message();
                // This message keeps Message's default what of 0.
                handler.sendMessage(msgInstant);
            }
            // LocationService is started with type "nearby", and no query runs during this call.
            Intent intent = new Intent(context.getApplicationContext(), LocationService.class);
            intent.putExtra("type", "nearby");
            context.startService(intent);
        } else{
            this.jingdu = AppConfig.longitude;
            this.weidu = AppConfig.latitude;
            queryData(what);
        }
	}
}
