/*
 * Binds the traffic map layout, whose root is a Google Maps MapView. bind casts that root and
 * keeps it as both rootView and mapView, so the two always refer to the same object and no ids are
 * looked up.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;

import at.zalrizo.radiofm4.R;

public final class FragmentTrafficMapBinding implements ViewBinding {
  @NonNull
  private final MapView rootView;

  @NonNull
  public final MapView mapView;

  private FragmentTrafficMapBinding(@NonNull MapView rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public MapView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrafficMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the MapView root detached and without container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrafficMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes LayoutParams, and a true flag needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_traffic_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrafficMapBinding bind(@NonNull View rootView) {
    // Null is rejected with its own message, since there are no child lookups to fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    MapView mapView = (MapView) rootView;

    return new FragmentTrafficMapBinding(mapView, mapView);
  }
}
