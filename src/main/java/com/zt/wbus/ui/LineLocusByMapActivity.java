/*
 * Shows one bus line on an AMap map together with the live positions of its buses. onCreate reads
 * the BusLine and the optional endpoint coordinates from the intent and starts an asynchronous
 * AMap line search by line name. The search listener picks one direction, first by endpoint
 * distance and then by stop-name match, and draws it with BusLineOverlay. Only after a direction
 * is drawn does it request live bus positions and add a marker for each. The activity forwards its
 * lifecycle calls to the MapView.
 */
package com.zt.wbus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusLive;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.net.RequestBuilder;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.wbus.R;
import com.zt.wbus.overlay.BusLineOverlay;
import com.zt.wbus.keyboard.GeoDistance;

import java.util.ArrayList;
import java.util.List;

public class LineLocusByMapActivity extends Activity {
	private MapView mapView = null;
	private AMap aMap;
	private BusLine busLine;
	private String startStopName;
	private double startLatitude;
	private double startLongitude;
	private String endStopName;
	private double endLatitude;
	private double endLongitude;
	private BusLineSearch busLineSearch;

	/**
	 * Requests live positions once, after the route is drawn. The timestamp is taken before the
	 * request and handed to parseBusLives with the result, and markers are only added when the
	 * parsed list is non-empty.
	 */
	private void loadBusPositions() {
		final String timeStamp = "" + TimeUtil.getTimestamp();
		NetApi.refreshBusLocation(this, busLine.getLineId(), 0, 0, "", new NetCallback(this, true) {
			@Override
			public void onSuccess(final NetResponseResult result) {
				final List<BusLive> busNotEffectList = RequestBuilder.parseBusLives(result, timeStamp);
				if (busNotEffectList != null && busNotEffectList.size() > 0) {
					addBusMarkers(busNotEffectList);
				}
			}
		});
	}

	/**
	 * Matches when either name contains the other, e.g. a terminal of "North Gate Terminal"
	 * matches an end stop of "North Gate". An empty name on either side never matches.
	 */
	private boolean matchesTerminal(final BusLineItem lineItem) {
		if (!TextUtils.isEmpty(lineItem.getTerminalStation()) && !TextUtils.isEmpty(endStopName) && (lineItem.getTerminalStation().contains(endStopName) || endStopName.contains(lineItem.getTerminalStation()))) {
			return true;
		}
		return false;
	}

	/**
	 * Same two-way containment test as matchesTerminal, applied to the first stop.
	 */
	private boolean matchesOrigin(final BusLineItem lineItem) {
		if (!TextUtils.isEmpty(lineItem.getOriginatingStation()) && !TextUtils.isEmpty(startStopName) && (lineItem.getOriginatingStation().contains(startStopName) || startStopName.contains(lineItem.getOriginatingStation()))) {
			return true;
		}
		return false;
	}

	void addBusMarkers(List<BusLive> list) {
		ArrayList<MarkerOptions> markers = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			// getWeidu() is used as latitude and getJingdu() as longitude, and any bus with a
			// value of 0 or below in either is skipped.
			if(list.get(i).getWeidu() > 0 && list.get(i).getJingdu() > 0) {
				LatLng mLatLng = new LatLng(list.get(i).getWeidu(), list.get(i).getJingdu());
				MarkerOptions option = new MarkerOptions();
				option.icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_move));
				option.position(mLatLng);
				markers.add(option);
			}
		}
		// The outer loop exits after one pass, so every collected marker is added exactly once.
		for (ArrayList<MarkerOptions> options = markers; ;) {
			 for (MarkerOptions option : options) {
				 aMap.addMarker(option);
			 }
			 break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_map);
		busLine = (BusLine) getIntent().getSerializableExtra("busLine");
		startStopName = busLine.getStartStopName();
		// Endpoint coordinates default to 0 when the extras are absent.
		startLatitude = getIntent().getDoubleExtra("start_latitude", 0);
		startLongitude = getIntent().getDoubleExtra("start_longitude", 0);
		endStopName = busLine.getEndStopName();
		endLatitude = getIntent().getDoubleExtra("end_latitude", 0);
		endLongitude = getIntent().getDoubleExtra("end_longitude", 0);
		setTitle(busLine.getLineName());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mapView = (MapView) findViewById(R.id.bmapView);
		// AMap's MapView needs its lifecycle forwarded: onCreate receives the saved state here,
		// and the overrides below pass on resume, pause, destroy and state saving.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		// Searches by line name within a fixed city; results arrive in the listener below.
		busLineSearch = new BusLineSearch(this, new BusLineQuery(busLine.getLineName(), BusLineQuery.SearchType.BY_LINE_NAME, "嘉兴"));
		busLineSearch.setOnBusLineSearchListener(new BusLineSearch.OnBusLineSearchListener() {
			@Override
			public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
				// Clears every earlier overlay and marker before drawing a direction.
				mapView.getMap().clear();
				BusLineItem tempBusLineItem = null;
				List<BusLineItem> busLineItemList = busLineResult != null ? busLineResult.getBusLines() : null;
				if (busLineItemList != null && busLineItemList.size() > 0) {
					// Prefer a direction whose first or last stop lies within 1000 m of the given endpoints
					for (BusLineItem busLineItem : busLineResult.getBusLines()) {
						if (busLineItem.getBusStations() == null || busLineItem.getBusStations().size() <= 0) {
							continue;
						}
						// distanceMeters takes longitude before latitude. The given start is
						// compared with the first station and the given end with the last. One
						// side is enough: a start distance of 800 m selects the direction even
						// when the end is 5000 m away.
						int startDis = GeoDistance.distanceMeters(startLongitude, startLatitude, busLineItem.getBusStations().get(0).getLatLonPoint().getLongitude(), busLineItem.getBusStations().get(0).getLatLonPoint().getLatitude());
						int endDis = GeoDistance.distanceMeters(endLongitude, endLatitude, busLineItem.getBusStations().get(busLineItem.getBusStations().size() - 1).getLatLonPoint().getLongitude(), busLineItem.getBusStations().get(busLineItem.getBusStations().size() - 1).getLatLonPoint().getLatitude());
						if (startDis < 1000 || endDis < 1000) {
							tempBusLineItem = busLineItem;
							break;
						}
					}
					// Name matching is a fallback, used only when no direction lies within 1000 m
					// of either endpoint.
					if (tempBusLineItem == null) {
						for (BusLineItem busLineItem : busLineResult.getBusLines()) {
							if (matchesOrigin(busLineItem) || matchesTerminal(busLineItem)) {
								tempBusLineItem = busLineItem;
								break;
							}
						}
					}
					if (tempBusLineItem != null) {
						BusLineOverlay plBusLine = new BusLineOverlay(LineLocusByMapActivity.this, mapView.getMap(), tempBusLineItem);
						// Removes any earlier drawing of this overlay before adding it again.
						plBusLine.removeFromMap();
						plBusLine.addToMap();
						plBusLine.zoomToSpan();
						loadBusPositions();
						return;
					}
				}
				// Reached when the result is null or empty, or when no direction matches by
				// distance or by name.
				ToastUtil.showToast("暂无该条公交线路数据");
			}
		});
		busLineSearch.searchBusLineAsyn();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
