/*
 * Retrofit calls for broadcast data. They fetch the live list, the highlights, the broadcast days,
 * a text search, the details of one broadcast and what is on air. Each method returns an
 * unexecuted Call that the caller must enqueue or execute.
 */
package at.zalrizo.radiofm4.restinterface;

import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.player.models.BroadcastOnAirResponse;
import at.zalrizo.radiofm4.search.models.SearchResponse;
import at.zalrizo.radiofm4.sevendays.models.BroadcastDay;
import at.zalrizo.radiofm4.sevendays.models.Featured;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestInterface {

    @GET("live")
    Call<List<BroadcastDetail>> getLive();

    @GET("highlights")
    Call<List<Featured>> getFeatured();

    @GET("broadcasts")
    Call<List<BroadcastDay>> getBroadcastDays();

    @GET("search")
    Call<SearchResponse> getSearch(@Query("q") String query);

    /**
     * Both arguments are substituted into the URL path, and the int broadcastDay is written as its
     * decimal digits.
     */
    @GET("broadcast/{programKey}/{broadcastDay}")
    Call<BroadcastDetail> getBroadCastDetails(@Path(value = "programKey") String programKey, @Path(value = "broadcastDay") int broadcastDay);

    @GET("broadcast/onair")
    Call<BroadcastOnAirResponse> getBroadcastOnAir();
}
