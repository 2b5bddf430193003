package at.zalrizo.radiofm4.push.repositories

import android.content.SharedPreferences
import at.zalrizo.radiofm4.push.models.TokenIdentifier
import com.google.gson.Gson

/**
 * The identifier the push server gave this device, kept as JSON in the shared preferences.
 */
class TokenIdentifierRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {
    /**
     * Reads the stored JSON back into a TokenIdentifier.
     */
    fun getTokenIdentifier(): TokenIdentifier? =
        gson.fromJson(preferences.getString(TOKEN_IDENTIFIER_STORE, ""), TokenIdentifier::class.java)

    fun saveTokenIdentifier(tokenIdentifier: TokenIdentifier) {
        // apply writes in the background, but the in-memory preferences change at once, so the
        // next read sees the new value.
        preferences.edit().putString(TOKEN_IDENTIFIER_STORE, gson.toJson(tokenIdentifier)).apply()
    }

    companion object {
        /**
         * Kept identifiers are found under this key, so renaming it loses them.
         */
        const val TOKEN_IDENTIFIER_STORE = "my_push_token_identifier"
    }
}
