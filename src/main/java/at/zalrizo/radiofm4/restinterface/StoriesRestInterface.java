/*
 * Retrofit calls for stories. One fetches a paged story list chosen by the page query parameter,
 * and the other fetches a single story whose id is placed in the URL path.
 */
package at.zalrizo.radiofm4.restinterface;

import at.zalrizo.radiofm4.stories.models.Story;
import at.zalrizo.radiofm4.stories.models.StoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StoriesRestInterface {

    @GET("GetStoryList")
    Call<StoryResponse> getStoryList(@Query("page") int page);

    @GET("GetStoryInfo/{storyId}")
    Call<Story> getStoryWithId(@Path(value = "storyId") String storyId);

}
