package at.zalrizo.radiofm4.api

import at.zalrizo.radiofm4.social.models.SocialWallResponse
import retrofit2.http.GET

/**
 * The suspend call throws HttpException on a non-2xx response.
 */
interface FlypSiteInterface {
    /**
     * The endpoint itself is the wall feed.
     */
    @GET(".")
    suspend fun getInitialWall(): SocialWallResponse
}
