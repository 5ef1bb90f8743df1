/*
 * Declares the bus endpoints for Retrofit: each method POSTs its argument, serialized by the
 * configured converter, to a path relative to BusApiBaseUrl, and declares which payload the
 * BusResponseBody envelope carries. Each returned Call stays unsent until BusApiClient enqueues
 * it, and a Call object can be run only once.
 */
package com.zt.publicmodule.core.net;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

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

public interface BusApiService {

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path rather than
     * at the host root; each string must match the server route exactly.
     */
    @POST("new/nearyBy")
    Call<BusResponseBody<List<NearbyStop>>> requestNearby(@Body NearbyRequestBody p);

    @POST("new/detailStopNoData")
    Call<BusResponseBody<NewBusRealDataRes>> requestStationDetailNoData(@Body StationDetailDataRequestBody p);

    @POST("new/search")
    Call<BusResponseBody<SearchResponse>> requestSearch(@Body SearchRequestBody p);

    @POST("new/areas")
    Call<BusResponseBody<List<BusStop>>> requestAreas(@Body AreasRequestBody p);

    @POST("new/favorites")
    Call<BusResponseBody<List<BusLineCollected>>> requestFavorites(@Body FavoritesRequestBody p);

    @POST("new/line")
    Call<BusResponseBody<LineDetailResponse>> requestLine(@Body LineRequestBody p);


    @POST("new/detailData")
    Call<BusResponseBody<BusRealDataResopnse>> requestDetailData(@Body DetailDataRequestBody p);

    @POST("new/station")
    Call<BusResponseBody<StationDetailResponse>> requestStation(@Body StationRequestBody p);
}
