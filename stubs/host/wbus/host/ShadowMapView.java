/*
 * Host stand-in for AMap's map view (com.amap.api.maps.MapView of the 3dmap SDK). The SDK's map
 * is a renderer: it draws with OpenGL through its native engine, whose render threads never get a
 * surface under the host. This view starts no engine and draws nothing; its map (ShadowAMap) only
 * keeps what the pages add to it. Its lifecycle calls have nothing to start or stop.
 */
package wbus.host;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.autonavi.amap.mapcore.interfaces.IAMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {

    private AMap map;

    /**
     * Unlike the SDK's MapView, this constructor starts no map engine, and the context and
     * attributes are ignored.
     */
    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    protected AMap getMap() {
        if (map == null) {
            map = ReflectionHelpers.callConstructor(AMap.class, ReflectionHelpers.ClassParameter.from(IAMap.class, null));
        }
        return map;
    }

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void onSaveInstanceState(Bundle outState) {
    }
}
