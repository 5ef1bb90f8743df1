/*
 * Maps a line detail reply through Gson: the key lineBusDtoList fills the bus list,
 * lineDetailBaseDto fills the line, and stopDetailList fills the stop list. Unlike most beans
 * here, it is not Serializable.
 */
package com.zt.publicmodule.core.net.bean;

import com.google.gson.annotations.SerializedName;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusLive;
import com.zt.publicmodule.core.model.BusStop;

import java.util.List;

public class LineDetailResponse {

    /**
     * The JSON key, the field name and the accessor name all differ; getBusInfo and setBusInfo
     * reach this field.
     */
    @SerializedName("lineBusDtoList")
    private List<BusLive> busInfoList;

    @SerializedName("lineDetailBaseDto")
    private BusLine line;

    @SerializedName("stopDetailList")
    private List<BusStop> stations;

    /**
     * Returns the stored list unchanged, which is null when the reply lacked lineBusDtoList.
     */
    public List<BusLive> getBusInfo() {
        return busInfoList;
    }

    public BusLine getLine() {
        return line;
    }

    public List<BusStop> getStations() {
        return stations;
    }

    public void setBusInfo(List<BusLive> busInfoList) {
        this.busInfoList = busInfoList;
    }

    public void setLine(BusLine line) {
        this.line = line;
    }

    public void setStations(List<BusStop> stations) {
        this.stations = stations;
    }
}
