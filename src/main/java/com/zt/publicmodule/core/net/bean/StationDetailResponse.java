/*
 * Maps a station detail reply through Gson: stopDto fills the station and lineList fills the lines
 * that use it. It is Serializable, so it can be passed whole.
 */
package com.zt.publicmodule.core.net.bean;

import com.google.gson.annotations.SerializedName;
import com.zt.publicmodule.core.model.BusStationDetailLine;
import com.zt.publicmodule.core.model.BusStop;

import java.io.Serializable;
import java.util.List;

public class StationDetailResponse implements Serializable {
    /**
     * Null when the reply lacks lineList, so iterating it from getLines needs a check.
     */
    @SerializedName("lineList")
    private List<BusStationDetailLine> lines;

    @SerializedName("stopDto")
    private BusStop station;

    public List<BusStationDetailLine> getLines() {
        return lines;
    }

    public BusStop getStation() {
        return station;
    }

    /**
     * Stores the given list by reference, so later changes by the caller show through getLines.
     */
    public void setLines(List<BusStationDetailLine> list) {
        this.lines=list;
    }

    public void setStation(BusStop station) {
        this.station = station;
    }
}
