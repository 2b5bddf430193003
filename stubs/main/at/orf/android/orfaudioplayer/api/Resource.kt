// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.api

enum class Status {
    SUCCESS,
    LOADING,
    ERROR
}

/**
 * A value that is loading, loaded or failed, as the repositories hand it to the screens.
 */
class Resource<out T>(val status: Status, val data: T?, val error: Throwable? = null) {
    companion object {
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data)

        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)

        fun <T> error(e: Throwable, data: T? = null): Resource<T> = Resource(Status.ERROR, data, e)
    }
}
