/*
 * Shows the user's saved bus lines in a list, first straight from the local database and then
 * merged with live data from the bus API. questData reloads the rows from the database, redraws
 * the list, sends one request for all saved line and stop pairs, and copies the nearBus and
 * lineName values from the reply onto matching rows. Progress is reported to the handler as
 * Message codes: 5 after the local load and after a non-empty reply, 6 after an empty reply or a
 * failure, and 7 when nothing is saved. notifyComplete ends the list's refresh and load-more
 * indicators.
 */
package com.zt.wbus.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.net.BusApiClient;
import com.zt.publicmodule.core.net.bean.FavoritesEntity;
import com.zt.publicmodule.core.net.retrofit.NetCallback;
import com.zt.publicmodule.core.net.retrofit.NetResponseError;
import com.zt.publicmodule.core.widget.XListView;
import com.zt.wbus.adapter.BusLineAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteDataManager {
	public static final int NOT_DATA = 0;
	public static final int HAS_DATA = 1;
	public static final int SUCCESS = 2;
	public static final int FAIL = 3;

	/**
	 * The WHAT_DID_* values are passed as questData's what argument; refresh passes
	 * WHAT_DID_REFRESH.
	 */
	public static final int WHAT_DID_REFRESH = 1;
	public static final int WHAT_DID_MORE = 2;
	public static final int WHAT_DID_NORMAL = 3;
	public Handler handler;
	private XListView listView;
	/**
	 * Read by the constructor and notifyComplete to switch pull-to-load-more; nothing in this
	 * class assigns it after it is set to false.
	 */
	private boolean nextFlag = false;
	private int pageTotal;
	private Context context;
	private BusLineAdapter adapter;
	private List<BusLineCollected> dataList;
	private DatabaseHelper databaseHelper;

	private List<BusLineCollected> tempCollectList;

	
	private String mPhone;
	
	
	private final int PAGECONT = 20;
	private int PAGENUM = 0;
	private int pageIndex = 0;
	
	private boolean isFirst = true;


	/**
	 * dataList is replaced by the list returned from adapter.getLines(), so the empty list made on
	 * the line above is dropped. Load-more starts out disabled.
	 */
	public
	FavoriteDataManager(Context context, XListView listView,
                        BusLineAdapter adapter, Handler handler,
                        DatabaseHelper databaseHelper) {
		dataList = new ArrayList<>();
		tempCollectList = new ArrayList<>();
		this.context = context;
		this.handler = handler;
		this.databaseHelper = databaseHelper;

		this.adapter = adapter;
		dataList = adapter.getLines();

		this.listView = listView;
		this.listView.setPullLoadEnable(nextFlag);


		
	}
	
	/**
	 * Stops both the pull-to-refresh and the load-more indicators, then applies the load-more
	 * switch again from nextFlag.
	 */
	public void
	notifyComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(nextFlag);
	}
	
	public void
	questData(int what) {
        
        // Every saved line and stop pair is read from the database, and this one list drives both
        // the rows on display and the request built below.
        tempCollectList = BusLineRepository.getAllCollected(databaseHelper);
        dataList.clear();
	    
	    dataList.addAll(tempCollectList);

        // Code 5 is sent at once with the database rows, before any network reply, so saved
        // favourites appear even when the request later fails.
        Message msgInstant= new Message();
        msgInstant.what = 5;
        handler.sendMessage(msgInstant);
        adapter.notifyDataSetChanged();  //下面访问网络先更新下      
	    
	    JSONArray array = new JSONArray();
        try {
            for(int i = 0; i < tempCollectList.size(); i++){
                JSONObject joLine = new JSONObject();
                joLine.put("l",tempCollectList.get(i).getLineId());
                joLine.put("s",tempCollectList.get(i).getStopId());
                array.put(joLine);
                
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The merge is a nested scan. Each adapter row takes nearBus and lineName from every reply
        // item with the same lineId and stopId, so the last match wins. Rows with no match keep
        // their database values. Example: with rows (L1,S1) and (L2,S2) and a reply holding only
        // (L2,S2), only the second row changes.
        NetCallback<List<BusLineCollected>> callback = new NetCallback<List<BusLineCollected>>(context, true) {
            @Override
            protected void onSuccess(List<BusLineCollected> busLineCollecteds) {
                try {
                    if (busLineCollecteds != null && busLineCollecteds.size() > 0) {
                        for(int j = 0; j < adapter.getLines().size();  j++){
                            BusLineCollected line1 = adapter.getLines().get(j);
                            for(BusLineCollected line1Temp : busLineCollecteds){
                                if (line1.getLineId().equals(line1Temp .getLineId())
                                        && line1.getStopId().equals(line1Temp .getStopId())) {
                                    adapter.getLines().get(j).setNearBus(line1Temp .getNearBus());
                                    adapter.getLines().get(j).setLineName(line1Temp .getLineName());
                                }
                            }

                        }

                        // Both outcomes are posted 200 ms after the merge.
                        Message msgInstant= new Message();
                        msgInstant.what = 5;
                        handler.sendMessageDelayed(msgInstant, 200);

                    } else{
                        // A null or empty reply gives code 6, and the database rows stay on
                        // screen.
                        Message msgInstant= new Message();
                        msgInstant.what = 6;
                        handler.sendMessageDelayed(msgInstant, 200);
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(NetResponseError error, String message) {
                super.onFailure(error, message);
                // A toast appears only for a non-empty message; code 6 is posted in every failure
                // case.
                if (message != null && !message.equals(""))
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                Message msgInstant = new Message();
                msgInstant.what = 6;
                handler.sendMessageDelayed(msgInstant, 200);
            }
        };

        // The request body holds one FavoritesEntity per saved pair, in database order.
        List<FavoritesEntity> list = new ArrayList<>();
        for(int i = 0; i < tempCollectList.size(); i++){
            list.add(new FavoritesEntity(tempCollectList.get(i).getLineId(), tempCollectList.get(i).getStopId()));
        }

        // With no saved pairs no request is sent and code 7 is posted instead, so the handler sees
        // 5 and then 7, 5 or 6.
        if (list.size() > 0)
            BusApiClient.getInstance().getFavorites(list, callback);
        else {
            msgInstant= new Message();
            msgInstant.what = 7;
            handler.sendMessageDelayed(msgInstant, 200);
        }

	}

	/**
	 * Entry point for pull-to-refresh.
	 */
	public void refresh() {
	    questData(WHAT_DID_REFRESH);
	}
	
}
