package com.zt.publicmodule.core.net;

import a.b.a_2;
import a.b.o;
import a.b_2;

import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.model.NearbyStop;
import com.zt.publicmodule.core.model.NewBusRealDataRes;
import com.zt.publicmodule.core.net.bean.AreasRequestBody;
import com.zt.publicmodule.core.net.bean.BusRealDataResopnse;
import com.zt.publicmodule.core.net.bean.BusResponseBody;
import com.zt.publicmodule.core.net.bean.DetailDataRequestBody;
import com.zt.publicmodule.core.net.bean.FavoritesRequestBody;
import com.zt.publicmodule.core.net.bean.LineDetailResponse;
import com.zt.publicmodule.core.net.bean.LineRequestBody;
import com.zt.publicmodule.core.net.bean.NearbyRequestBody;
import com.zt.publicmodule.core.net.bean.SearchRequestBody;
import com.zt.publicmodule.core.net.bean.SearchResponse;
import com.zt.publicmodule.core.net.bean.StationDetailDataRequestBody;
import com.zt.publicmodule.core.net.bean.StationDetailResponse;
import com.zt.publicmodule.core.net.bean.StationRequestBody;

import java.util.List;

/**
 * Every endpoint is a POST whose body is the given request object, and every reply is unwrapped by
 * BusApiClient from a BusResponseBody; each path is resolved against the base url in
 * BusApiBaseUrl.
 */
public interface BusApiService {

    /**
     * Path spelling must match the server exactly, including "nearyBy".
     */
    @o(a = "new/nearyBy")
    b_2<BusResponseBody<List<NearbyStop>>> requestNearby(@a_2 NearbyRequestBody p);

    @o(a = "new/detailStopNoData")
    b_2<BusResponseBody<NewBusRealDataRes>> requestStationDetailNoData(@a_2 StationDetailDataRequestBody p);

    @o(a = "new/search")
    b_2<BusResponseBody<SearchResponse>> requestSearch(@a_2 SearchRequestBody p);

    @o(a = "new/areas")
    b_2<BusResponseBody<List<BusStop>>> requestAreas(@a_2 AreasRequestBody p);

    @o(a = "new/favorites")
    b_2<BusResponseBody<List<BusLineCollected>>> requestFavorites(@a_2 FavoritesRequestBody p);

    @o(a = "new/line")
    b_2<BusResponseBody<LineDetailResponse>> requestLine(@a_2 LineRequestBody p);


    @o(a = "new/detailData")
    b_2<BusResponseBody<BusRealDataResopnse>> requestDetailData(@a_2 DetailDataRequestBody p);

    @o(a = "new/station")
    b_2<BusResponseBody<StationDetailResponse>> requestStation(@a_2 StationRequestBody p);
}
