/*
 * Keeps the favorites list as one JSON string in SharedPreferences and rewrites the whole list on
 * every change. addFavorite calls removeFavoriteById to decide whether to add or remove. Every
 * read goes through getFavorites, which parses the stored string again.
 */
package at.zalrizo.radiofm4.favorites.repository

import android.content.SharedPreferences

import at.zalrizo.radiofm4.favorites.model.FavoriteSong

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

private const val FAVORITES_STORE = "my_favorites"

class FavoritesRepository(
    private val gson: Gson,
    private val sharedPreferences: SharedPreferences
) {

    private val listType: Type = object : TypeToken<ArrayList<FavoriteSong>?>() {}.type
    /**
     * Works as a toggle. If the id was already stored, it is removed and false is returned.
     * Otherwise the song goes to the front, so stored ids [3, 5] plus 7 become [7, 3, 5].
     */
    fun addFavorite(favoriteSong: FavoriteSong): Boolean {

        if (!removeFavoriteById(favoriteSong.id)) {

            val list = ArrayList<FavoriteSong>().apply {
                add(favoriteSong)
                addAll(getFavorites())
            }

            sharedPreferences.edit()
                .putString(FAVORITES_STORE, gson.toJson(list, listType))
                .apply()

            return true
        }

        return false
    }

    fun hasFavoriteWithId(id: Int): Boolean {
        return getFavorites().any { it.id == id }
    }

    fun removeFavoriteById(id: Int): Boolean {
        val list = ArrayList<FavoriteSong>().apply {
            addAll(getFavorites())
        }

        var dataChanged = false
        for (i in 0 until list.size) {
            // The range was fixed before any removal, so this check keeps the index inside the
            // list as it shrinks.
            if (i < list.size) {
                if (list[i].id == id) {
                    list.removeAt(i)
                    dataChanged = true
                }
            }
        }

        if (dataChanged) {
            sharedPreferences.edit()
                .putString(FAVORITES_STORE, gson.toJson(list, listType))
                .apply()
        }

        return dataChanged
    }

    fun getFavorites(): List<FavoriteSong> {
        val json: String? = sharedPreferences.getString(FAVORITES_STORE, "")
        return gson.fromJson(json, listType) ?: listOf()
    }

    /**
     * Stays true after the last favorite is removed, because removeFavoriteById then writes an
     * empty JSON array rather than clearing the key.
     */
    fun hasData(): Boolean {
        return sharedPreferences.getString(FAVORITES_STORE, "") != ""
    }
}
