/*
 * Carries the three string arguments of the podcast detail screen in one untyped map keyed by
 * argument name. Instances come from fromBundle or fromSavedStateHandle, which read and check each
 * key, or from the nested Builder. toBundle and toSavedStateHandle write the same keys back out. A
 * missing key or a null feedXmlUrl makes the readers throw IllegalArgumentException, while
 * feedSpotifyUrl and info may hold null. Equality and hashing compare the three values.
 */
package at.zalrizo.radiofm4.podcasts.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PodcastDetailFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its String value. Every instance holds all three keys, because the
   * readers either store all three or throw, and both Builder constructors fill all three. The
   * values themselves may still be null for feedSpotifyUrl and info.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private PodcastDetailFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to the source map, such as further Builder setter calls,
   * do not reach this instance.
   */
  @SuppressWarnings("unchecked")
  private PodcastDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads each key in turn and stops at the first problem. feedXmlUrl must be present and
   * non-null, while feedSpotifyUrl and info only have to be present. For example, a bundle with
   * feedXmlUrl and info but no feedSpotifyUrl throws at the second check.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PodcastDetailFragmentArgs __result = new PodcastDetailFragmentArgs();
    bundle.setClassLoader(PodcastDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("feedXmlUrl")) {
      String feedXmlUrl;
      feedXmlUrl = bundle.getString("feedXmlUrl");
      if (feedXmlUrl == null) {
        throw new IllegalArgumentException("Argument \"feedXmlUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("feedXmlUrl", feedXmlUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"feedXmlUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("feedSpotifyUrl")) {
      String feedSpotifyUrl;
      feedSpotifyUrl = bundle.getString("feedSpotifyUrl");
      // A null value is stored as is; only the key's presence is required.
      __result.arguments.put("feedSpotifyUrl", feedSpotifyUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"feedSpotifyUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("info")) {
      String info;
      info = bundle.getString("info");
      __result.arguments.put("info", info);
    } else {
      throw new IllegalArgumentException("Required argument \"info\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the same checks in the same order as fromBundle, reading from a SavedStateHandle
   * instead.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PodcastDetailFragmentArgs __result = new PodcastDetailFragmentArgs();
    if (savedStateHandle.contains("feedXmlUrl")) {
      String feedXmlUrl;
      feedXmlUrl = savedStateHandle.get("feedXmlUrl");
      if (feedXmlUrl == null) {
        throw new IllegalArgumentException("Argument \"feedXmlUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("feedXmlUrl", feedXmlUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"feedXmlUrl\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("feedSpotifyUrl")) {
      String feedSpotifyUrl;
      feedSpotifyUrl = savedStateHandle.get("feedSpotifyUrl");
      __result.arguments.put("feedSpotifyUrl", feedSpotifyUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"feedSpotifyUrl\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("info")) {
      String info;
      info = savedStateHandle.get("info");
      __result.arguments.put("info", info);
    } else {
      throw new IllegalArgumentException("Required argument \"info\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
   * Writes only keys present in the map. Since each instance holds all three, the bundle always
   * gets three entries, some possibly with null values.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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

  /**
   * Stores the same entries as toBundle in a new SavedStateHandle, so fromSavedStateHandle can
   * read them back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("feedXmlUrl")) {
      String feedXmlUrl = (String) arguments.get("feedXmlUrl");
      __outSavedStateHandle.set("feedXmlUrl", feedXmlUrl);
    }
    if (arguments.containsKey("feedSpotifyUrl")) {
      String feedSpotifyUrl = (String) arguments.get("feedSpotifyUrl");
      __outSavedStateHandle.set("feedSpotifyUrl", feedSpotifyUrl);
    }
    if (arguments.containsKey("info")) {
      String info = (String) arguments.get("info");
      __outSavedStateHandle.set("info", info);
    }
    return __outSavedStateHandle;
  }

  /**
   * Two instances are equal when, for each of the three keys, both have or both lack the key and
   * the values match by String.equals, with two nulls counting as equal.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    // Compares exact classes, so an object of any other class, even a subclass, is unequal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastDetailFragmentArgs that = (PodcastDetailFragmentArgs) object;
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
    return true;
  }

  /**
   * Combines the three values with the usual 31 multiplier, counting null as 0. For three null
   * values the result is ((1*31+0)*31+0)*31+0 = 29791.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getFeedXmlUrl() != null ? getFeedXmlUrl().hashCode() : 0);
    result = 31 * result + (getFeedSpotifyUrl() != null ? getFeedSpotifyUrl().hashCode() : 0);
    result = 31 * result + (getInfo() != null ? getInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PodcastDetailFragmentArgs{"
        + "feedXmlUrl=" + getFeedXmlUrl()
        + ", feedSpotifyUrl=" + getFeedSpotifyUrl()
        + ", info=" + getInfo()
        + "}";
  }

  /**
   * Builds a new args instance in one of two ways: from scratch with all three values, or by
   * copying an existing instance. Single values can then be adjusted with chained setters.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PodcastDetailFragmentArgs original) {
      // Copies the original's entries, so setters on this builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String feedXmlUrl, @Nullable String feedSpotifyUrl,
        @NonNull String info) {
      // Only feedXmlUrl is checked here; a null makes the constructor throw before anything is
      // stored.
      if (feedXmlUrl == null) {
        throw new IllegalArgumentException("Argument \"feedXmlUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedXmlUrl", feedXmlUrl);
      this.arguments.put("feedSpotifyUrl", feedSpotifyUrl);
      this.arguments.put("info", info);
    }

    @NonNull
    public PodcastDetailFragmentArgs build() {
      // The new instance copies the map, so the builder can be reused and changed after build
      // without altering earlier results.
      PodcastDetailFragmentArgs result = new PodcastDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFeedXmlUrl(@NonNull String feedXmlUrl) {
      if (feedXmlUrl == null) {
        throw new IllegalArgumentException("Argument \"feedXmlUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedXmlUrl", feedXmlUrl);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFeedSpotifyUrl(@Nullable String feedSpotifyUrl) {
      // Null is accepted and stored, matching the nullable getter.
      this.arguments.put("feedSpotifyUrl", feedSpotifyUrl);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setInfo(@NonNull String info) {
      this.arguments.put("info", info);
      return this;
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
  }
}
