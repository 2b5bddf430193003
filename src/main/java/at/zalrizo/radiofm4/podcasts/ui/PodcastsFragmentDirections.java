/*
 * Builds the navigation action from the podcast list to the podcast detail screen. The static
 * factory creates an action holding feedXmlUrl, feedSpotifyUrl and info in a map keyed by name.
 * Setters can change single values before the action is used, and getArguments turns the map into
 * a Bundle under the same keys that PodcastDetailFragmentArgs reads. getActionId ties the action
 * to its resource id, and equality and hashing cover both the values and that id.
 */
package at.zalrizo.radiofm4.podcasts.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import at.zalrizo.radiofm4.R;

import java.util.HashMap;

public class PodcastsFragmentDirections {
  /**
   * Private and empty: the class only offers the static factory.
   */
  private PodcastsFragmentDirections() {
  }

  @NonNull
  public static ActionPodcastsDestToPodcastsDetailDest actionPodcastsDestToPodcastsDetailDest(
      @NonNull String feedXmlUrl, @Nullable String feedSpotifyUrl, @NonNull String info) {
    // Passes the three values straight to the private constructor, which throws
    // IllegalArgumentException for a null feedXmlUrl.
    return new ActionPodcastsDestToPodcastsDetailDest(feedXmlUrl, feedSpotifyUrl, info);
  }

  @SuppressWarnings("unchecked")
  public static class ActionPodcastsDestToPodcastsDetailDest implements NavDirections {
    /**
     * The constructor always stores all three keys and the setters only overwrite them, so every
     * key is present for the whole life of the action.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPodcastsDestToPodcastsDetailDest(@NonNull String feedXmlUrl,
        @Nullable String feedSpotifyUrl, @NonNull String info) {
      if (feedXmlUrl == null) {
        throw new IllegalArgumentException("Argument \"feedXmlUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedXmlUrl", feedXmlUrl);
      this.arguments.put("feedSpotifyUrl", feedSpotifyUrl);
      this.arguments.put("info", info);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPodcastsDestToPodcastsDetailDest setFeedXmlUrl(@NonNull String feedXmlUrl) {
      if (feedXmlUrl == null) {
        // Checks before storing, so a rejected call leaves the previous URL in place.
        throw new IllegalArgumentException("Argument \"feedXmlUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedXmlUrl", feedXmlUrl);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPodcastsDestToPodcastsDetailDest setFeedSpotifyUrl(
        @Nullable String feedSpotifyUrl) {
      // Null is accepted here and ends up as a null entry in the argument bundle.
      this.arguments.put("feedSpotifyUrl", feedSpotifyUrl);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPodcastsDestToPodcastsDetailDest setInfo(@NonNull String info) {
      this.arguments.put("info", info);
      return this;
    }

    /**
     * Copies each stored entry into a new Bundle on every call, so changes to the returned bundle
     * do not affect this action. Because all three keys are always present, the bundle always has
     * three entries.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("feedXmlUrl")) {
        String feedXmlUrl = (String) arguments.get("feedXmlUrl");
        __outBundle.putString("feedXmlUrl", feedXmlUrl);
      }
      if (arguments.containsKey("feedSpotifyUrl")) {
        String feedSpotifyUrl = (String) arguments.get("feedSpotifyUrl");
        __outBundle.putString("feedSpotifyUrl", feedSpotifyUrl);
      }
      if (arguments.containsKey("info")) {
        String info = (String) arguments.get("info");
        __outBundle.putString("info", info);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; equals and hashCode both include it.
      return R.id.action_podcasts_dest_to_podcasts_detail_dest;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getFeedXmlUrl() {
      return (String) arguments.get("feedXmlUrl");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @Nullable
    public String getFeedSpotifyUrl() {
      return (String) arguments.get("feedSpotifyUrl");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getInfo() {
      return (String) arguments.get("info");
    }

    /**
     * Uses the same per-key check as the args class equals (presence, then null-safe
     * String.equals), plus a matching action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPodcastsDestToPodcastsDetailDest that = (ActionPodcastsDestToPodcastsDetailDest) object;
      if (arguments.containsKey("feedXmlUrl") != that.arguments.containsKey("feedXmlUrl")) {
        return false;
      }
      if (getFeedXmlUrl() != null ? !getFeedXmlUrl().equals(that.getFeedXmlUrl()) : that.getFeedXmlUrl() != null) {
        return false;
      }
      if (arguments.containsKey("feedSpotifyUrl") != that.arguments.containsKey("feedSpotifyUrl")) {
        return false;
      }
      if (getFeedSpotifyUrl() != null ? !getFeedSpotifyUrl().equals(that.getFeedSpotifyUrl()) : that.getFeedSpotifyUrl() != null) {
        return false;
      }
      if (arguments.containsKey("info") != that.arguments.containsKey("info")) {
        return false;
      }
      if (getInfo() != null ? !getInfo().equals(that.getInfo()) : that.getInfo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Extends the three-value hash with the action id. For three null values the hash before the
     * last step is 29791, giving 31 * 29791 + actionId = 923521 + actionId, with overflow wrapping
     * as usual int arithmetic.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFeedXmlUrl() != null ? getFeedXmlUrl().hashCode() : 0);
      result = 31 * result + (getFeedSpotifyUrl() != null ? getFeedSpotifyUrl().hashCode() : 0);
      result = 31 * result + (getInfo() != null ? getInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPodcastsDestToPodcastsDetailDest(actionId=" + getActionId() + "){"
          + "feedXmlUrl=" + getFeedXmlUrl()
          + ", feedSpotifyUrl=" + getFeedSpotifyUrl()
          + ", info=" + getInfo()
          + "}";
    }
  }
}
