/*
 * Reads the info screen's single optional argument, the current song, from a navigation bundle.
 */
package at.zalrizo.radiofm4.player;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import at.orf.android.orfaudioplayer.model.CurrentSong;

public class InfoFragmentArgs implements NavArgs {
  @Nullable
  private final CurrentSong currentSong;

  private InfoFragmentArgs(@Nullable CurrentSong currentSong) {
    this.currentSong = currentSong;
  }

  @NonNull
  public static InfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // The class loader is set so the serialized CurrentSong can be read back. A missing key yields
    // a null song.
    bundle.setClassLoader(InfoFragmentArgs.class.getClassLoader());
    return new InfoFragmentArgs((CurrentSong) bundle.getSerializable("currentSong"));
  }

  @Nullable
  public CurrentSong getCurrentSong() {
    return currentSong;
  }
}
