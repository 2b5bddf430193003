/*
 * Builds the display fields for a now-playing entry from a broadcast item and falls back to the
 * broadcast detail when the item is missing or lacks text or an image. The constructor runs
 * setUpTitle and then setUpImage once, and the getters only read what those two methods produced.
 * backgroundColor holds an Android color resource id, and 0 means no color.
 */
package at.zalrizo.radiofm4.stream.models;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;

public class CurrentSong {
    private BroadcastDetail broadcastDetail;
    private BroadcastItem broadcastItem;
    private String imageUrl = null;
    private String imageHash = null;
    private String title = null;
    private String interpreter = null;
    private String subtitle = null;
    private int backgroundColor = 0;

    public CurrentSong(BroadcastDetail broadcastDetail, BroadcastItem broadcastItem) {
        this.broadcastDetail = broadcastDetail;
        this.broadcastItem = broadcastItem;
        setUpTitle();
        setUpImage();
    }

    /**
     * The interpreter falls back in two ways: with no title it becomes the detail's press release,
     * and with a title but no interpreter it becomes a non-empty subtitle. For example, title "X",
     * interpreter "" and subtitle "Y" give interpreter "Y". broadcastDetail must be non-null
     * whenever the title is missing.
     */
    public void setUpTitle() {
        if (broadcastItem != null) {
            title = broadcastItem.getTitle();
            interpreter = broadcastItem.getInterpreter();
            subtitle = broadcastItem.getSubtitle();
        }

        if (interpreter == null || interpreter.isEmpty()) {
            if (title == null || title.isEmpty()) {
                interpreter = broadcastDetail.getPressRelease();
            } else {
                if (interpreter == null || interpreter.isEmpty()) {
                    if (title != null && !title.isEmpty()) {
                        if (subtitle != null && !subtitle.isEmpty()) {
                            interpreter = subtitle;
                        }
                    }
                }
            }
        }
    }

    private void setUpImage() {
        if (broadcastItem != null) {
            imageUrl = broadcastItem.getImageUrl();
            imageHash = broadcastItem.getImageHash();

            // A contribution that has no image, a non-empty title and a duration below 240000 gets
            // item_b; otherwise a news item without an image gets item_n; all other items keep 0.
            if (broadcastItem.isContribution() &&
                    !broadcastItem.hasImage() &&
                    !broadcastItem.getTitle().isEmpty() &&
                    broadcastItem.getDuration() < 240000) {
                backgroundColor = R.color.item_b;
            } else if (broadcastItem.isNews() && !broadcastItem.hasImage()) {
                backgroundColor = R.color.item_n;
            }
        }

        // When the item is missing or has no image, the detail's URL and hash replace the item's,
        // while any color chosen above stays. A news item without an image therefore shows item_n
        // together with the detail's image.
        if (broadcastItem == null || !broadcastItem.hasImage()) {
            imageUrl = broadcastDetail.getImageUrl();
            imageHash = broadcastDetail.getImageHash();
        }
    }

    public BroadcastDetail getBroadcastDetail() {
        return broadcastDetail;
    }

    public BroadcastItem getBroadcastItem() {
        return broadcastItem;
    }

    public String getTitle() {
        return title;
    }

    public String getInterpreter() {
        return interpreter;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageHash() {
        return imageHash;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean hasImage() {
        return getImageUrl() != null && !getImageUrl().isEmpty();
    }

    public boolean hasBackgroundColor() {
        return backgroundColor != 0;
    }
}
