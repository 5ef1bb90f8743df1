/*
 * Maps a search reply through Gson: lineDetailList fills the found lines and stopDetailList fills
 * the found stops. Either list is null when its key is missing.
 */
package com.zt.publicmodule.core.net.bean;

import com.google.gson.annotations.SerializedName;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusStop;

import java.util.List;

public class SearchResponse {

    /**
     * The key lineDetailList is also used in LineDetailResponse, and this field stays null when
     * the reply omits it.
     */
    @SerializedName("lineDetailList")
    private List<BusLine> searchedLineList;

    @SerializedName("stopDetailList")
    private List<BusStop> searchedStationList;

    public List<BusLine> getSearchedLineList() {
        return searchedLineList;
    }

    public List<BusStop> getSearchedStationList() {
        return searchedStationList;
    }

    public void setSearchedLineList(List<BusLine> searchedLineList) {
        this.searchedLineList = searchedLineList;
    }

    public void setSearchedStationList(List<BusStop> searchedStationList) {
        this.searchedStationList = searchedStationList;
    }
}
