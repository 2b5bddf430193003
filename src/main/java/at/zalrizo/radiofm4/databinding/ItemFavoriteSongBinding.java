/*
 * Inflates a favorite song list item and binds its title, interpret and delete text views under a
 * LinearLayout root. inflate passes the tree to bind, which checks the three ids in order. The
 * private constructor runs only when all three are found, so no field can be null.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class ItemFavoriteSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView interpret;

  @NonNull
  public final TextView delete;

  private ItemFavoriteSongBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView interpret, @NonNull TextView delete) {
    this.rootView = rootView;
    this.title = title;
    this.interpret = interpret;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row root keeps no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; adding to the parent depends on the flag below, and a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteSongBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks with id still set to its target. If delete is absent, title and
    // interpret are found and the exception names R.id.delete.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.interpret;
      TextView interpret = ViewBindings.findChildViewById(rootView, id);
      if (interpret == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups, so a wrong root type shows as
      // ClassCastException only when all three children exist.
      return new ItemFavoriteSongBinding((LinearLayout) rootView, title, interpret, delete);
    }
    // getResourceName turns the id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
