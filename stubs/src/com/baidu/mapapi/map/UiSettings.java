/* Stand-in for the Baidu map SDK (not served): gesture and compass switches. */
package com.baidu.mapapi.map;

public class UiSettings {
    boolean overlookingGesturesEnabled = true;
    boolean compassEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
