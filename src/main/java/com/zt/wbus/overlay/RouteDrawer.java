package com.zt.wbus.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a transit route on the map: walking parts in green, bus rides in blue, markers at the
 * start, the end and each boarding stop.
 */
public class RouteDrawer {
    /**
     * Draws a transit route on an AMap from a BusPath, plus an optional start and end point.
     * drawPath goes through the steps in order and draws each step's walking pieces before its bus
     * ride. Every drawn point is recorded in allPoints. addMarkers labels the start, the end and
     * each step's boarding stop. zoomToFit frames allPoints together with the start and end, so it
     * covers the lines only when drawPath has run first. Nothing is kept that would let the
     * drawing be removed again.
     */
    private final AMap map;
    private final BusPath path;
    private final LatLonPoint start;
    private final LatLonPoint target;
    private final int padding;
    /**
     * Filled only by drawLine, and read by zoomToFit to size the camera.
     */
    private final List<LatLng> allPoints = new ArrayList<>();

    public RouteDrawer(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint target) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.target = target;
        // Camera padding of 40 dp in pixels, computed as in BusLineOverlay.
        padding = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void drawPath() {
        for (BusStep step : path.getSteps()) {
            // A step without a walk, or with a walk that has no steps, draws no walking piece, but
            // its bus ride is still drawn below.
            if (step.getWalk() != null && step.getWalk().getSteps() != null) {
                for (WalkStep walkStep : step.getWalk().getSteps()) {
                    drawLine(walkStep.getPolyline(), Color.rgb(0x43, 0xA0, 0x47));
                }
            }
            RouteBusLineItem busLine = step.getBusLine();
            if (busLine != null) {
                drawLine(busLine.getPolyline(), Color.rgb(0x1E, 0x88, 0xE5));
            }
        }
    }

    public void addMarkers() {
        // Start and end are optional; a null one gets no marker.
        if (start != null) {
            addMarker(start, "起点", BitmapDescriptorFactory.HUE_GREEN);
        }
        if (target != null) {
            addMarker(target, "终点", BitmapDescriptorFactory.HUE_RED);
        }
        for (BusStep step : path.getSteps()) {
            RouteBusLineItem busLine = step.getBusLine();
            // Only the boarding stop of each ride gets a marker, titled with its station name. The
            // stop where the ride ends gets none.
            if (busLine != null && busLine.getDepartureBusStation() != null) {
                addMarker(busLine.getDepartureBusStation().getLatLonPoint(),
                        busLine.getDepartureBusStation().getBusStationName(), BitmapDescriptorFactory.HUE_AZURE);
            }
        }
    }

    public void zoomToFit() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : allPoints) {
            bounds.include(point);
        }
        if (start != null) {
            bounds.include(BusLineOverlay.toLatLng(start));
        }
        if (target != null) {
            bounds.include(BusLineOverlay.toLatLng(target));
        }
        // The camera moves only when at least one point was included, so an empty route with no
        // start or end leaves it untouched.
        if (!allPoints.isEmpty() || start != null || target != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));
        }
    }

    private void drawLine(List<LatLonPoint> points, int color) {
        List<LatLng> latLngs = BusLineOverlay.toLatLngs(points);
        // A piece with fewer than two points is neither drawn nor counted in allPoints. For
        // example, a walk step with one point adds nothing to the zoom area.
        if (latLngs.size() > 1) {
            map.addPolyline(new PolylineOptions().addAll(latLngs).color(color).width(12));
            allPoints.addAll(latLngs);
        }
    }

    private void addMarker(LatLonPoint point, String title, float hue) {
        map.addMarker(new MarkerOptions().position(BusLineOverlay.toLatLng(point)).title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(hue)));
    }
}
