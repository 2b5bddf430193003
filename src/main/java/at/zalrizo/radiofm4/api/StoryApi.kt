package at.zalrizo.radiofm4.api

import at.zalrizo.radiofm4.stories.models.StoryResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Returns Response, so error status codes reach the caller instead of throwing.
 */
interface StoryApi {
    /**
     * Pages are requested one at a time by number, from 1.
     */
    @GET("GetStoryList")
    suspend fun getStoryList(@Query("page") page: Int): Response<StoryResponse>
}
