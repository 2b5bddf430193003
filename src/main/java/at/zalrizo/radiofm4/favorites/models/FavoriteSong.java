/*
 * Wraps a BroadcastItem with an integer id, which the favorites store uses to find, toggle and
 * remove entries.
 */
package at.zalrizo.radiofm4.favorites.models;

import at.zalrizo.radiofm4.general.model.BroadcastItem;

public class FavoriteSong {
    private int id;
    private BroadcastItem broadcastItem;

    public FavoriteSong(int id, BroadcastItem broadcastItem) {
        this.id = id;
        this.broadcastItem = broadcastItem;
    }

    public int getId() {
        return id;
    }

    public BroadcastItem getBroadcastItem() {
        return broadcastItem;
    }

    @Override
    public String toString() {
        // Reads title, interpreter and type through broadcastItem, so it needs a non-null item.
        return "FavoriteSong{" +
                "id=" + id +
                ", title='" + broadcastItem.getTitle() + '\'' +
                ", interpreter='" + broadcastItem.getInterpreter() + '\'' +
                ", type='" + broadcastItem.getType() + '\'' +
                '}';
    }
}
