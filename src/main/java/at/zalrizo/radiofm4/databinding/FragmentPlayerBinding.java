/*
 * Binds the fragment_player layout, rooted in a ConstraintLayout, to typed references for its
 * playback controls, seek bar and timeline, info and share overlays, favorite and settings
 * buttons, and cover, title and error views. Callers inflate through either inflate overload or
 * pass an already inflated root to bind. bind resolves every required child once, in field
 * declaration order, and returns only when all are present, so each public field is non-null for
 * the life of the binding. The imported IndicatorSeekBar and the app's PlayPauseButton and
 * TimeLineView come out of the same lookups as platform widgets.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.orf.android.orfaudioplayer.seekbar.IndicatorSeekBar;
import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.player.ui.PlayPauseButton;
import at.zalrizo.radiofm4.player.ui.TimeLineView;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alarmIndicator;

  @NonNull
  public final TextView broadcastCoverTitle;

  @NonNull
  public final LinearLayout contributions;

  @NonNull
  public final RelativeLayout controlsLayout;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final ConstraintLayout detailLayoutContainer;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final FrameLayout favorite;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final FrameLayout forward10Button;

  @NonNull
  public final FrameLayout forward60Button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final ImageButton infoClose;

  @NonNull
  public final TextView infoDescription;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ScrollView infoScrollView;

  @NonNull
  public final TextView infoSubtitle;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView interpret;

  @NonNull
  public final ConstraintLayout itemsFrame;

  @NonNull
  public final Button liveButton;

  @NonNull
  public final PlayPauseButton playPauseButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rewind10Button;

  @NonNull
  public final FrameLayout rewind60Button;

  @NonNull
  public final FrameLayout search;

  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final LinearLayout shareBar;

  @NonNull
  public final Button shareBroadcast;

  @NonNull
  public final FrameLayout shareButton;

  @NonNull
  public final ImageButton shareClose;

  @NonNull
  public final Button shareElement;

  @NonNull
  public final Button shareMoment;

  @NonNull
  public final RelativeLayout shareOverlay;

  @NonNull
  public final FrameLayout squareRelativeLayout;

  @NonNull
  public final TimeLineView timeLineView;

  @NonNull
  public final ConstraintLayout timelineFrame;

  @NonNull
  public final TextView title;

  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alarmIndicator, @NonNull TextView broadcastCoverTitle,
      @NonNull LinearLayout contributions, @NonNull RelativeLayout controlsLayout,
      @NonNull TextView copyright, @NonNull ConstraintLayout detailLayout,
      @NonNull ConstraintLayout detailLayoutContainer, @NonNull FrameLayout errorContainer,
      @NonNull FrameLayout favorite, @NonNull ImageView favoriteImage,
      @NonNull FrameLayout forward10Button, @NonNull FrameLayout forward60Button,
      @NonNull ImageView image, @NonNull ImageButton infoButton, @NonNull ImageButton infoClose,
      @NonNull TextView infoDescription, @NonNull ConstraintLayout infoLayout,
      @NonNull ScrollView infoScrollView, @NonNull TextView infoSubtitle,
      @NonNull TextView infoTitle, @NonNull TextView interpret,
      @NonNull ConstraintLayout itemsFrame, @NonNull Button liveButton,
      @NonNull PlayPauseButton playPauseButton, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout rewind10Button, @NonNull FrameLayout rewind60Button,
      @NonNull FrameLayout search, @NonNull IndicatorSeekBar seekBar,
      @NonNull FrameLayout settings, @NonNull LinearLayout shareBar,
      @NonNull Button shareBroadcast, @NonNull FrameLayout shareButton,
      @NonNull ImageButton shareClose, @NonNull Button shareElement, @NonNull Button shareMoment,
      @NonNull RelativeLayout shareOverlay, @NonNull FrameLayout squareRelativeLayout,
      @NonNull TimeLineView timeLineView, @NonNull ConstraintLayout timelineFrame,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alarmIndicator = alarmIndicator;
    this.broadcastCoverTitle = broadcastCoverTitle;
    this.contributions = contributions;
    this.controlsLayout = controlsLayout;
    this.copyright = copyright;
    this.detailLayout = detailLayout;
    this.detailLayoutContainer = detailLayoutContainer;
    this.errorContainer = errorContainer;
    this.favorite = favorite;
    this.favoriteImage = favoriteImage;
    this.forward10Button = forward10Button;
    this.forward60Button = forward60Button;
    this.image = image;
    this.infoButton = infoButton;
    this.infoClose = infoClose;
    this.infoDescription = infoDescription;
    this.infoLayout = infoLayout;
    this.infoScrollView = infoScrollView;
    this.infoSubtitle = infoSubtitle;
    this.infoTitle = infoTitle;
    this.interpret = interpret;
    this.itemsFrame = itemsFrame;
    this.liveButton = liveButton;
    this.playPauseButton = playPauseButton;
    this.recyclerView = recyclerView;
    this.rewind10Button = rewind10Button;
    this.rewind60Button = rewind60Button;
    this.search = search;
    this.seekBar = seekBar;
    this.settings = settings;
    this.shareBar = shareBar;
    this.shareBroadcast = shareBroadcast;
    this.shareButton = shareButton;
    this.shareClose = shareClose;
    this.shareElement = shareElement;
    this.shareMoment = shareMoment;
    this.shareOverlay = shareOverlay;
    this.squareRelativeLayout = squareRelativeLayout;
    this.timeLineView = timeLineView;
    this.timelineFrame = timelineFrame;
    this.title = title;
  }

  /**
   * Overrides ViewBinding's View-returning getRoot with the narrower ConstraintLayout type, so
   * callers can make constraint-specific calls on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attach. The root then gets no layout params from
    // a parent and must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when the caller asks to attach, because an attaching inflate
    // returns the parent rather than the new root, and bind must receive the root. Giving parent
    // here still sizes the root's layout params to it.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      // Attachment happens by hand after inflation. With attachToParent true, a null parent fails
      // on this call with NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Lookups run in field declaration order. That order decides which id the exception names
      // when more than one view is absent.
      id = R.id.alarm_indicator;
      ImageView alarmIndicator = ViewBindings.findChildViewById(rootView, id);
      if (alarmIndicator == null) {
        break missingId;
      }

      id = R.id.broadcast_cover_title;
      TextView broadcastCoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (broadcastCoverTitle == null) {
        break missingId;
      }

      id = R.id.contributions;
      LinearLayout contributions = ViewBindings.findChildViewById(rootView, id);
      if (contributions == null) {
        break missingId;
      }

      // This id is spelled controlsLayout, unlike the snake_case ids around it. R.id carries each
      // name exactly as the layout declares it, so renaming it in the layout means changing this
      // reference too.
      id = R.id.controlsLayout;
      RelativeLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.detail_layout_container;
      ConstraintLayout detailLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailLayoutContainer == null) {
        break missingId;
      }

      id = R.id.error_container;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.favorite;
      FrameLayout favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.favoriteImage;
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImage == null) {
        break missingId;
      }

      id = R.id.forward_10_button;
      FrameLayout forward10Button = ViewBindings.findChildViewById(rootView, id);
      if (forward10Button == null) {
        break missingId;
      }

      id = R.id.forward_60_button;
      FrameLayout forward60Button = ViewBindings.findChildViewById(rootView, id);
      if (forward60Button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_close;
      ImageButton infoClose = ViewBindings.findChildViewById(rootView, id);
      if (infoClose == null) {
        break missingId;
      }

      id = R.id.info_description;
      TextView infoDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoDescription == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_scroll_view;
      ScrollView infoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (infoScrollView == null) {
        break missingId;
      }

      id = R.id.info_subtitle;
      TextView infoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (infoSubtitle == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.interpret;
      TextView interpret = ViewBindings.findChildViewById(rootView, id);
      if (interpret == null) {
        break missingId;
      }

      id = R.id.items_frame;
      ConstraintLayout itemsFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemsFrame == null) {
        break missingId;
      }

      id = R.id.live_button;
      Button liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      // The generic lookup casts to PlayPauseButton unchecked. If the layout placed a different
      // view class at play_pause_button, this assignment throws ClassCastException rather than
      // taking the missing-view path.
      PlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      // recycler_view is also used by the more and on-demand layouts. Because the search never
      // leaves rootView, this binding only picks up the player layout's own list.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rewind_10_button;
      FrameLayout rewind10Button = ViewBindings.findChildViewById(rootView, id);
      if (rewind10Button == null) {
        break missingId;
      }

      id = R.id.rewind_60_button;
      FrameLayout rewind60Button = ViewBindings.findChildViewById(rootView, id);
      if (rewind60Button == null) {
        break missingId;
      }

      // search is a FrameLayout here, while the same id names an ImageView in the on-demand
      // layout. Each binding's field type follows its own layout.
      id = R.id.search;
      FrameLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // seek_bar must be the imported IndicatorSeekBar class in the layout. A platform SeekBar
      // there would be found but fail the cast on this line.
      IndicatorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.share_bar;
      LinearLayout shareBar = ViewBindings.findChildViewById(rootView, id);
      if (shareBar == null) {
        break missingId;
      }

      id = R.id.share_broadcast;
      Button shareBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (shareBroadcast == null) {
        break missingId;
      }

      id = R.id.share_button;
      FrameLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_close;
      ImageButton shareClose = ViewBindings.findChildViewById(rootView, id);
      if (shareClose == null) {
        break missingId;
      }

      id = R.id.share_element;
      Button shareElement = ViewBindings.findChildViewById(rootView, id);
      if (shareElement == null) {
        break missingId;
      }

      id = R.id.share_moment;
      Button shareMoment = ViewBindings.findChildViewById(rootView, id);
      if (shareMoment == null) {
        break missingId;
      }

      id = R.id.share_overlay;
      RelativeLayout shareOverlay = ViewBindings.findChildViewById(rootView, id);
      if (shareOverlay == null) {
        break missingId;
      }

      id = R.id.square_relative_layout;
      FrameLayout squareRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareRelativeLayout == null) {
        break missingId;
      }

      // timeLineView keeps its camelCase spelling in R.id, and the view at that id must be the
      // app's TimeLineView class for the implicit cast to succeed.
      id = R.id.timeLineView;
      TimeLineView timeLineView = ViewBindings.findChildViewById(rootView, id);
      if (timeLineView == null) {
        break missingId;
      }

      id = R.id.timeline_frame;
      ConstraintLayout timelineFrame = ViewBindings.findChildViewById(rootView, id);
      if (timelineFrame == null) {
        break missingId;
      }

      // Checked last, so title is reported missing only when every earlier view was found. Like
      // recycler_view, the title id is shared with the on-demand layout without conflict.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Many arguments share a type, for example the FrameLayout buttons and the three share
      // Buttons, so swapping two of them would still compile and bind the wrong views. The root
      // cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentPlayerBinding((ConstraintLayout) rootView, alarmIndicator,
          broadcastCoverTitle, contributions, controlsLayout, copyright, detailLayout,
          detailLayoutContainer, errorContainer, favorite, favoriteImage, forward10Button,
          forward60Button, image, infoButton, infoClose, infoDescription, infoLayout,
          infoScrollView, infoSubtitle, infoTitle, interpret, itemsFrame, liveButton,
          playPauseButton, recyclerView, rewind10Button, rewind60Button, search, seekBar, settings,
          shareBar, shareBroadcast, shareButton, shareClose, shareElement, shareMoment, shareOverlay,
          squareRelativeLayout, timeLineView, timelineFrame, title);
    }
    // Only reached through a break, with id left at the failing lookup. If share_close and title
    // were both absent, the message would name share_close, in package:type/entry form ending in
    // id/share_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
