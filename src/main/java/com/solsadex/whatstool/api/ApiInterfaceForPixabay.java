package com.solsadex.whatstool.api;

import com.solsadex.whatstool.model.HitsResponse;
import com.solsadex.whatstool.model.VideosResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The image and video search service. Callers hand in categories already URL-encoded.
 */
public interface ApiInterfaceForPixabay {

    String KEY = "YOUR_PIXABAY_API_KEY";

    @GET("api/?key=" + KEY + "&image_type=photo&per_page=21")
    Call<HitsResponse> getCategoryImages(@Query(value = "category", encoded = true) String category, @Query("page") int page);

    @GET("api/?key=" + KEY + "&image_type=photo&per_page=51")
    Call<HitsResponse> getSearchImages(@Query("q") String query);

    @GET("api/videos/?key=" + KEY + "&per_page=10")
    Call<VideosResponse> getVideoForTrending(@Query("q") String query);
}
