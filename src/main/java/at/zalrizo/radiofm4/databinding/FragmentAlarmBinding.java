/*
 * Gives the alarm screen typed access to its icon, time text, alarm switch, info text, repeat
 * switch, day container and seven DayCheckbox views from Monday to Sunday, all under a ScrollView
 * root. bind looks up all thirteen children in field order and throws on the first one missing.
 * inflate builds the tree and passes it to bind.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.alarm.ui.DayCheckbox;

public final class FragmentAlarmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView time;

  @NonNull
  public final SwitchCompat alarmSwitch;

  @NonNull
  public final TextView alarmInfo;

  /**
   * A second SwitchCompat, separate from alarmSwitch, so each needs its own id in the layout.
   */
  @NonNull
  public final SwitchCompat repeat;

  /**
   * Held alongside the seven day checkboxes, which are looked up by their own ids rather than
   * through this container.
   */
  @NonNull
  public final LinearLayout dayContainer;

  /**
   * DayCheckbox is the app's own view class; the layout must declare these views as DayCheckbox,
   * or the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final DayCheckbox monday;

  @NonNull
  public final DayCheckbox tuesday;

  @NonNull
  public final DayCheckbox wednesday;

  @NonNull
  public final DayCheckbox thursday;

  @NonNull
  public final DayCheckbox friday;

  @NonNull
  public final DayCheckbox saturday;

  @NonNull
  public final DayCheckbox sunday;

  private FragmentAlarmBinding(@NonNull ScrollView rootView, @NonNull ImageView icon, @NonNull TextView time, @NonNull SwitchCompat alarmSwitch, @NonNull TextView alarmInfo, @NonNull SwitchCompat repeat, @NonNull LinearLayout dayContainer, @NonNull DayCheckbox monday, @NonNull DayCheckbox tuesday, @NonNull DayCheckbox wednesday, @NonNull DayCheckbox thursday, @NonNull DayCheckbox friday, @NonNull DayCheckbox saturday, @NonNull DayCheckbox sunday) {
    this.rootView = rootView;
    this.icon = icon;
    this.time = time;
    this.alarmSwitch = alarmSwitch;
    this.alarmInfo = alarmInfo;
    this.repeat = repeat;
    this.dayContainer = dayContainer;
    this.monday = monday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
    this.thursday = thursday;
    this.friday = friday;
    this.saturday = saturday;
    this.sunday = sunday;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the binding's root is always the layout's ScrollView; attaching
    // happens afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.alarm_switch;
      // The field is typed SwitchCompat, so a view of another class under this id throws
      // ClassCastException at this assignment.
      SwitchCompat alarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwitch == null) {
        break missingId;
      }

      id = R.id.alarm_info;
      TextView alarmInfo = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfo == null) {
        break missingId;
      }

      id = R.id.repeat;
      SwitchCompat repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.day_container;
      LinearLayout dayContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayContainer == null) {
        break missingId;
      }

      // The weekday checkboxes are checked Monday first; if several are absent, only the earliest
      // missing day is named in the exception.
      id = R.id.monday;
      DayCheckbox monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      DayCheckbox tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      DayCheckbox wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      id = R.id.thursday;
      DayCheckbox thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.friday;
      DayCheckbox friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.saturday;
      DayCheckbox saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      DayCheckbox sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded; the root cast to ScrollView is the last point that
      // can fail.
      return new FragmentAlarmBinding((ScrollView) rootView, icon, time, alarmSwitch, alarmInfo, repeat, dayContainer, monday, tuesday, wednesday, thursday, friday, saturday, sunday);
    }
    // Reached through any of the thirteen breaks; getResourceName converts the stored id into its
    // readable name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
