/*
 * Fetches the initial social wall from the API and exposes it as LiveData. Observers see a loading
 * state first, then either the fetched items passed through ReorderSocialListBuilder or an error
 * carrying the thrown exception.
 */
package at.zalrizo.radiofm4.social.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import at.orf.android.orfaudioplayer.api.Resource
import at.zalrizo.radiofm4.api.FlypSiteInterface
import at.zalrizo.radiofm4.social.models.SocialItem
import at.zalrizo.radiofm4.social.services.ReorderSocialListBuilder
import timber.log.Timber

class SocialRepository(
    private val api: FlypSiteInterface
) {
    /**
     * The block runs once the LiveData gains an active observer, and each call returns a new
     * LiveData that fetches again.
     */
    fun getInitialWall(): LiveData<Resource<List<SocialItem>>> = liveData {
        try {
            emit(Resource.loading())
            val result = api.getInitialWall()
            emit(Resource.success(ReorderSocialListBuilder(result.socialItems).build()))
        } catch (e: Exception) {
            Timber.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
            Timber.e(e)
            emit(Resource.error(e))
        }
    }
}
