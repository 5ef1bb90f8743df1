/*
 * Host stand-in for AMap's map (com.amap.api.maps.AMap of the 3dmap SDK), the map of ShadowMapView:
 * it keeps the markers and lines that the pages add, in order, until clear(), and draws nothing;
 * with nothing drawn, a camera move has no view to move.
 */
package wbus.host;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(AMap.class)
public class ShadowAMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private int added;

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(null, options, "Marker" + ++added);
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline(null, options, "Polyline" + ++added);
    }

    @Implementation
    protected void clear() {
        markers.clear();
        polylines.clear();
    }

    /**
     * Unlike AMap, which moves the map's camera to the update, this does nothing and keeps no
     * camera position.
     */
    @Implementation
    protected void moveCamera(CameraUpdate update) {
    }

    /** The markers on the map, in the order they were added. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The lines on the map, in the order they were added. */
    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }
}
