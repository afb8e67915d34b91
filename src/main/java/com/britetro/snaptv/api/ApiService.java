/*
 * Declares the panel calls for Retrofit. All ten use the same player_api.php path and differ only
 * in the query map the caller passes. Four calls (the two account calls, the EPG and the VOD
 * details) return a Call that the caller runs. The six catalogue lists return RxJava Observables,
 * so they can be combined with RxJava operators.
 */
package com.britetro.snaptv.api;

import com.britetro.snaptv.model.Category;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.model.Movie;
import com.britetro.snaptv.model.PackageItem;
import com.britetro.snaptv.model.Series;
import com.britetro.snaptv.model.VodCategory;
import com.britetro.snaptv.response.AuthResponse;
import com.britetro.snaptv.response.EpgResponse;
import com.britetro.snaptv.response.VodDetailsResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The panel's player_api. Every call takes the query built by UrlBuilder: the credentials, plus
 * the action and its arguments; the account check has no action.
 */
public interface ApiService {

    /**
     * The two account calls share the same path and result type. What the server returns depends
     * only on the map the caller builds.
     */
    @GET("player_api.php")
    Call<AuthResponse> getAccountInfo(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<AuthResponse> getAccount(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Observable<List<LiveStream>> getLiveStreams(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Observable<List<Category>> getLiveCategories(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Observable<List<Movie>> getVodStreams(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Observable<List<VodCategory>> getVodCategories(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Observable<List<Series>> getSeries(@QueryMap Map<String, String> params);

    /**
     * Series categories are parsed as PackageItem, not as Category or VodCategory.
     */
    @GET("player_api.php")
    Observable<List<PackageItem>> getSeriesCategories(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<EpgResponse> getEpg(@QueryMap Map<String, String> params);

    /**
     * The details of one VOD item come back as a single VodDetailsResponse, not a list.
     */
    @GET("player_api.php")
    Call<VodDetailsResponse> getVodInfo(@QueryMap Map<String, String> params);
}
