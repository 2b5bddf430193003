/*
 * Keeps the user's favorite songs as one Gson JSON array under a single SharedPreferences key.
 * Each operation reads the whole list with getFavorites, changes a mutable copy and writes the
 * whole list back with commit. addFavorite calls removeFavoriteById first, so adding an id that is
 * already stored removes it instead.
 */
package at.zalrizo.radiofm4.favorites.persistance;

import android.content.SharedPreferences;

import at.zalrizo.radiofm4.favorites.models.FavoriteSong;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FavoritesStore {

    Gson gson;
    SharedPreferences sharedPreferences;
    /**
     * The only preference key this class reads or writes.
     */
    private final String FAVORITES_STORE = "my_favorites";
    /**
     * Keeps the generic element type, which Gson needs to rebuild FavoriteSong objects instead of
     * untyped maps.
     */
    private Type listType = new TypeToken<ArrayList<FavoriteSong>>() {}.getType();

    @Inject
    public FavoritesStore(Gson gson, SharedPreferences sharedPreferences) {
        this.gson = gson;
        this.sharedPreferences = sharedPreferences;
    }

    // Toggles: an existing favorite is removed, otherwise the song is prepended
    public boolean addFavorite(FavoriteSong favorite) {
        if (!removeFavoriteById(favorite.getId())) {
            List<FavoriteSong> myFavorites = new ArrayList<>();
            myFavorites.add(favorite);
            // The new song goes first, so it ends up at index 0: stored [A, B] plus C gives [C, A,
            // B].
            myFavorites.addAll(getFavorites());

            // commit writes synchronously, so a following getFavorites sees the new list.
            sharedPreferences.edit()
                    .putString(FAVORITES_STORE, gson.toJson(myFavorites, listType))
                    .commit();

            return true;
        }
        return false;
    }

    public boolean hasFavoriteWithId(int id) {
        List<FavoriteSong> favoriteSongs = getFavorites();
        for (FavoriteSong favoriteSong : favoriteSongs) {
            if (favoriteSong.getId() == id) return true;
        }

        return false;
    }

    public boolean removeFavoriteById(int id) {
        List<FavoriteSong> myFavorites = new ArrayList<>();
        // The copy is needed because getFavorites can return an immutable empty list.
        myFavorites.addAll(getFavorites());

        boolean found = false;
        for (int i = 0; i < myFavorites.size(); i++) {
            if (myFavorites.get(i).getId() == id) {
                myFavorites.remove(i);
                found = true;
            }
        }

        // The preference is rewritten only when a matching id was found, and the return value
        // tells addFavorite which branch to take.
        if (found) {
            sharedPreferences.edit()
                    .putString(FAVORITES_STORE, gson.toJson(myFavorites, listType))
                    .commit();
            return true;
        }
        return false;
    }

    public List<FavoriteSong> getFavorites() {
        String serializedFavorites = sharedPreferences.getString(FAVORITES_STORE, "");
        List<FavoriteSong> myFavorites = gson.fromJson(serializedFavorites, listType);
        // Gson returns null for an empty string, which is the value before anything is saved, so
        // callers get an empty list instead.
        if (myFavorites == null) return Collections.emptyList();
        return myFavorites;
    }

    public boolean hasData() {
        String serializedFavorites = sharedPreferences.getString(FAVORITES_STORE, "");
        // Tests whether the key was ever written, not whether it holds songs: after the last
        // favorite is removed, "[]" is stored and this still returns true.
        return !serializedFavorites.equals("");
    }
}
