/*
 * Exposes each bus endpoint as a method that builds a request body from its arguments, gets a Call
 * from the Retrofit service proxy and passes it to enqueue. enqueue unwraps the BusResponseBody
 * envelope and hands the data to the NetCallback on success, or a NetResponseError otherwise.
 * getStationDetail, getLine, getDetailData and getStation run their id through ParamUtil.convert
 * before it goes into the body. getInstance creates one shared instance lazily.
 */
package com.zt.publicmodule.core.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.model.NearbyStop;
import com.zt.publicmodule.core.model.NewBusRealDataRes;
import com.zt.publicmodule.core.net.bean.AreasRequestBody;
import com.zt.publicmodule.core.net.bean.BusRealDataResopnse;
import com.zt.publicmodule.core.net.bean.BusResponseBody;
import com.zt.publicmodule.core.net.bean.DetailDataRequestBody;
import com.zt.publicmodule.core.net.bean.FavoritesEntity;
import com.zt.publicmodule.core.net.bean.FavoritesRequestBody;
import com.zt.publicmodule.core.net.bean.LineDetailResponse;
import com.zt.publicmodule.core.net.bean.LineRequestBody;
import com.zt.publicmodule.core.net.bean.NearbyRequestBody;
import com.zt.publicmodule.core.net.bean.SearchRequestBody;
import com.zt.publicmodule.core.net.bean.SearchResponse;
import com.zt.publicmodule.core.net.bean.StationDetailDataRequestBody;
import com.zt.publicmodule.core.net.bean.StationDetailResponse;
import com.zt.publicmodule.core.net.bean.StationRequestBody;
import com.zt.publicmodule.core.net.retrofit.NetCallback;
import com.zt.publicmodule.core.net.retrofit.NetResponseError;
import com.zt.publicmodule.core.util.ParamUtil;

import java.util.List;

public class BusApiClient {

    private static BusApiClient instance;
    private BusApiService api;

    /**
     * Builds the service proxy once from BusApiBaseUrl's Retrofit instance, and every request from
     * this client shares it.
     */
    BusApiClient() {
        BusApiBaseUrl apiBaseUrl = new BusApiBaseUrl();
        api = apiBaseUrl.getRetrofit().create(BusApiService.class);
    }

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from each building a client.
     */
    public static BusApiClient getInstance() {
        if (null == instance) {
            synchronized (BusApiClient.class) {
                if (null == instance) {
                    instance = new BusApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the call asynchronously and reduces every outcome to one of two callbacks. Data is
     * passed on only when the HTTP status is successful, a body was parsed and that body reports
     * isSuccess; an HTTP 200 whose body reports failure still goes to onErrorResponse.
     */
    private <T> void enqueue(final NetCallback<T> callback, Call<BusResponseBody<T>> call) {
        call.enqueue(new Callback<BusResponseBody<T>>() {
            @Override
            public void onResponse(Call<BusResponseBody<T>> apiCall, Response<BusResponseBody<T>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    callback.onResponse(response.body().getData());
                } else {
                    // HTTP errors and body-level failures both arrive as a NetResponseError with
                    // no throwable and code -1, so the callback cannot tell them apart.
                    callback.onErrorResponse(new NetResponseError(null, -1));
                }
            }

            @Override
            public void onFailure(Call<BusResponseBody<T>> apiCall, Throwable throwable) {
                // Transport failures keep their Throwable but use the same code -1.
                NetResponseError error = new NetResponseError(throwable, -1);
                callback.onErrorResponse(error);
            }
        });
    }

    /**
     * Longitude comes before latitude here; both are sent as text through String.valueOf, so 116.4
     * becomes "116.4". Both flags are set true on every call.
     */
    public void getNearbyStops(double longitude, double latitude,
                               final NetCallback<List<NearbyStop>> callback) {
        NearbyRequestBody body = new NearbyRequestBody();
        body.setLatitude(String.valueOf(latitude));
        body.setLongitude(String.valueOf(longitude));
        body.setRealDataFlag(true);
        body.setBusShowFlag(true);
        enqueue(callback, api.requestNearby(body));
    }

    public void getStationDetail(String stopId, int type, final NetCallback<NewBusRealDataRes> callback) {
        StationDetailDataRequestBody body = new StationDetailDataRequestBody(ParamUtil.convert(stopId), type);
        enqueue(callback, api.requestStationDetailNoData(body));
    }

    public void searchBus(String searchContent, final NetCallback<SearchResponse> callback) {
        SearchRequestBody body = new SearchRequestBody(searchContent);
        enqueue(callback, api.requestSearch(body));
    }

    public void getAreas(String city, String stopId, String stopName,
                         String upDown, final NetCallback<List<BusStop>> callback) {
        // The body constructor takes stopId, city, upDown, stopName, an order different from this
        // method's parameters; keep the mapping when editing either side.
        AreasRequestBody body = new AreasRequestBody(stopId, city, upDown, stopName);
        enqueue(callback, api.requestAreas(body));
    }

    public void getFavorites(List<FavoritesEntity> favorites, final NetCallback<List<BusLineCollected>> callback) {
        FavoritesRequestBody body = new FavoritesRequestBody();
        body.setFavorites(favorites);
        enqueue(callback, api.requestFavorites(body));
    }

    public void getLine(String gpsCode, final NetCallback<LineDetailResponse> callback) {
        LineRequestBody body = new LineRequestBody(ParamUtil.convert(gpsCode));
        enqueue(callback, api.requestLine(body));
    }

    public void getDetailData(String stopId, final NetCallback<BusRealDataResopnse> callback) {
        DetailDataRequestBody body = new DetailDataRequestBody(ParamUtil.convert(stopId));
        enqueue(callback, api.requestDetailData(body));
    }

    public void getStation(String gpsCod, final NetCallback<StationDetailResponse> callback) {
        StationRequestBody body = new StationRequestBody(ParamUtil.convert(gpsCod));
        enqueue(callback, api.requestStation(body));
    }
}
