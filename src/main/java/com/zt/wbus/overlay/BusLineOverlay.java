package com.zt.wbus.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bus line on the map: its course and a marker at each of its stops, the first and the
 * last in their own colours.
 */
public class BusLineOverlay {
    /**
     * Draws one bus line on an AMap and keeps a handle to everything it adds. addToMap draws the
     * course as a single polyline and puts one marker at each stop, keeping the polyline and the
     * markers. removeFromMap removes exactly those and clears the list. zoomToSpan fits the camera
     * to the course points. The two static converters turn search-service points into map points,
     * and RouteDrawer reuses them.
     */
    private final AMap map;
    private final BusLineItem busLine;
    private final int padding;
    /**
     * These handles let removeFromMap take off only what this overlay added. Call it before a
     * second addToMap so the map holds one copy.
     */
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public BusLineOverlay(Context context, AMap map, BusLineItem busLine) {
        this.map = map;
        this.busLine = busLine;
        // 40 dp turned into pixels as edge padding for the camera fit; at density 3 this is 120
        // px.
        padding = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void addToMap() {
        // If the line has no coordinates, toLatLngs yields an empty list, so an empty polyline is
        // added rather than an exception thrown.
        polyline = map.addPolyline(new PolylineOptions().addAll(toLatLngs(busLine.getDirectionsCoordinates()))
                .color(Color.rgb(0x1E, 0x88, 0xE5)).width(12));
        List<BusStationItem> stations = busLine.getBusStations();
        for (int i = 0; i < stations.size(); i++) {
            BusStationItem station = stations.get(i);
            // The first stop is green, the last red, the others azure. With 3 stops: 0 green, 1
            // azure, 2 red. A single stop matches i == 0 first and is green.
            float hue = i == 0 ? BitmapDescriptorFactory.HUE_GREEN
                    : i == stations.size() - 1 ? BitmapDescriptorFactory.HUE_RED : BitmapDescriptorFactory.HUE_AZURE;
            markers.add(map.addMarker(new MarkerOptions().position(toLatLng(station.getLatLonPoint()))
                    .title(station.getBusStationName()).icon(BitmapDescriptorFactory.defaultMarker(hue))));
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void zoomToSpan() {
        List<LatLonPoint> points = busLine.getDirectionsCoordinates();
        // Without points there are no bounds to fit, so the camera is left where it is.
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLonPoint point : points) {
            bounds.include(toLatLng(point));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));
    }

    /**
     * Package-private so that RouteDrawer in the same package can share this conversion.
     */
    static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        // A null list gives an empty result instead of an exception, so callers can pass search
        // results directly.
        if (points != null) {
            for (LatLonPoint point : points) {
                latLngs.add(toLatLng(point));
            }
        }
        return latLngs;
    }
}
