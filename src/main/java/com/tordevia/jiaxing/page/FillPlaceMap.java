/*
 * Shows the device position and the outlet markers on a Baidu map. onCreate registers
 * MapLocationListener with a LocationClient that asks for a fix every 10 seconds, sets up the map,
 * and then reads DetailInfo outlets from the "place" extra. It adds one marker for each entry that
 * has both coordinates and centers the map on the first of them. Every fix stores latitude and
 * longitude in shared fields, valid fixes also re-center the map, and the locate button re-centers
 * on the stored values. Lifecycle callbacks are forwarded to the MapView, and onDestroy stops
 * location updates.
 */
package com.tordevia.jiaxing.page;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.model.DetailInfo;

import java.util.ArrayList;
import java.util.List;

public class FillPlaceMap extends BaseNfcActivity {
	/**
	 * Called for each fix the client delivers, so with the 10 s scan span the map re-centers on
	 * the user about every 10 seconds, overriding any panning.
	 */
	public class MapLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stored before the check below, so these fields hold the latest fix even when it is
			// not used to move the map.
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// 定位数据有效时
			if (longitude != 4.9E-324 && longitude != 0.0) {
				// The map is updated only when longitude is neither 4.9E-324 nor 0.0.
				// setMyLocationData draws the user's position on the my-location layer that
				// initMap enabled.
				MyLocationData data = new MyLocationData.Builder()
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();

				LatLng currentLocation = new LatLng(latitude, longitude);
				// 创建 地图装载的位置对象
				MapStatus.Builder builder = new MapStatus.Builder();
				// 设置当前位置为地图装载的中心位置、放大倍数等相关信息
				builder.target(currentLocation).zoom(16.0f);
				// 更新地图的核心方法。当buider构造完成后，你需要对该buider做update操作
				baiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));

				// 更新位置
				baiduMap.setMyLocationData(data);
			}
		}
	}

	/**
	 * Registering the listener must happen before this call so that fixes reach it.
	 * setScanSpan(10000) requests a fix every 10,000 ms.
	 */
	private void startLocation() {
		LocationClientOption option = new LocationClientOption();
		// 打开GPS
		option.setOpenGps(true);
		// 设置坐标类型
		option.setCoorType("");
		// 设置定位间隔
		option.setScanSpan(10000);

		// 设置是否需要地址信息，默认为无地址
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Sets baiduMap, which every marker, camera and listener call relies on. Zoom controls,
	 * overlook gestures and the compass are turned off, and the my-location layer is turned on.
	 */
	private void initMap() {
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		mapView = (MapView) findViewById(R.id.bMapView);
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		UiSettings uiSettings = baiduMap.getUiSettings();
		uiSettings.setOverlookingGesturesEnabled(false);
		uiSettings.setCompassEnabled(false);
		baiduMap.setMyLocationEnabled(true);
	}

	// 定位到当前位置
	private void moveToLocation() {
		// Both fields stay null until the first fix, so taps before then do nothing.
		if (longitude != null && latitude != null) {
			// 获取当前位置
			LatLng currentLocation = new LatLng(Double.valueOf(latitude),
					Double.valueOf(longitude));
			// 创建 地图装载的位置对象
			MapStatus.Builder builder = new MapStatus.Builder();
			// 设置当前位置为地图装载的中心位置、放大倍数等相关信息
			builder.target(currentLocation).zoom(16.0f);
			// 更新地图的核心方法。当buider构造完成后，你需要对该buider做update操作
			baiduMap.animateMapStatus(MapStatusUpdateFactory
					.newMapStatus(builder.build()));
		}
	}

	private static final String[] LOCATION_PERMISSIONS = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Longitude of the last fix; null until the listener first runs.
	 */
	private Double longitude;
	private MapView mapView;
	private MyLocationConfiguration.LocationMode locationMode;
	private BaiduMap baiduMap;
	/**
	 * Latitude of the last fix; null until the listener first runs.
	 */
	private Double latitude;
	private LocationClient locationClient;
	public MapLocationListener locationListener;
	private Context context;
	private BitmapDescriptor icon = null;
	private List<LatLng> points;
	private Button button = null;
	private ImageButton locButton;
	private ArrayList<DetailInfo> stations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_fillplace);
		context = this;

		// The extra under "place" must be an ArrayList of DetailInfo; if it is null or empty,
		// onCreate returns after setting up the map and the locate button, and no markers are
		// placed.
		stations = (ArrayList<DetailInfo>) getIntent().getSerializableExtra(
				"place");
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new MapLocationListener();
		locationClient.registerLocationListener(locationListener);
		startLocation();
		initMap();
		// 定位到当前位置
		locButton = (ImageButton) findViewById(R.id.im_btn_loc);
		locButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moveToLocation();
			}
		});

		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_location_map);
		int size = stations == null ? 0 : stations.size();
		if (size == 0) {
			return;
		}
		LatLng gpsPoint = null;
		for (int i = 0; i < size; i++) {
			// Longitude is read from DetailInfo.time and latitude from remark. Entries missing
			// either value are skipped, and both values must parse as decimals because
			// Double.valueOf throws on other text.
			String lon = stations.get(i).getTime();
			String lat = stations.get(i).getRemark();
			if (lon != null && !lon.equals("") && lat != null
					&& !lat.equals("")) {
				LatLng point = new LatLng(Double.valueOf(lat),
						Double.valueOf(lon));
				MarkerOptions option = new MarkerOptions().position(point)
						.icon(bitmap).title("").zIndex(i);
				baiduMap.addOverlay(option);
				// Only the first entry with coordinates sets the starting center. For example, if
				// entry 0 has none and entries 1 and 2 do, all three loop passes run, entries 1
				// and 2 get markers, and the map centers on entry 1.
				if (gpsPoint == null || gpsPoint.equals("")) {
					gpsPoint = new LatLng(Double.valueOf(lat),
							Double.valueOf(lon));
				}
			}
		}
		// If no entry had coordinates, there is no camera move and no marker click handler.
		if (gpsPoint == null) {
			return;
		}
		points = new ArrayList<>();
		points.add(gpsPoint);
		// 定位到第一个网点
		MapStatusUpdate msUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(gpsPoint).zoom(16)
						.build());
		baiduMap.animateMapStatus(msUpdate);
		// 为标注点添加点击事件
		button = new Button(this);
		button.getPaint().setFakeBoldText(true);
		button.setBackgroundResource(R.drawable.rmap_station_name);
		// Tapping a marker opens an InfoWindow at the marker position with zero offset, showing
		// the marker's title in black text. Returning true marks the click as handled.
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// 获取Marker标注覆盖物的坐标信息
				LatLng latLng = marker.getPosition();
				TextView textView = new TextView(getApplicationContext());
				textView.setText(marker.getTitle());
				textView.setTextColor(Color.BLACK);
				textView.setBackgroundResource(R.drawable.rmap_station_name);
				// 创建InfoWindow展示的view

				InfoWindow infoWindow = new InfoWindow(textView, latLng, 0);
				baiduMap.showInfoWindow(infoWindow);
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
