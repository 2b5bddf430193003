/*
 * Wires a SocialItemHolder's views and click handlers to a row layout and undoes this on unbind.
 * username, contentText, contentImage and the card are required. userId, when and profilePicture
 * are optional and stay null when the layout lacks them, so holder code must check them. Clicks on
 * the text, the image and the card go through debouncing listeners to the holder's methods.
 */
package at.zalrizo.radiofm4.social.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SocialItemHolder_ViewBinding implements Unbinder {
  private SocialItemHolder target;

  /**
   * The clickable views are kept so that unbind can remove their listeners. The card has no holder
   * field, so this is its only reference.
   */
  private View contentTextClickView;

  private View contentImageClickView;

  private View cardClickView;

  public SocialItemHolder_ViewBinding(final SocialItemHolder target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userId = Utils.findOptionalViewAsType(source, R.id.userId, "field 'userId'", TextView.class);
    target.when = Utils.findOptionalViewAsType(source, R.id.when, "field 'when'", TextView.class);
    // One lookup serves both the contentText field and its click handler, and the cast then checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.contentText, "field 'contentText' and method 'makeEmptyLinesOfContentTextClickable'");
    target.contentText = Utils.castView(view, R.id.contentText, "field 'contentText'", TextView.class);
    contentTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeEmptyLinesOfContentTextClickable();
      }
    });
    target.profilePicture = Utils.findOptionalViewAsType(source, R.id.profilePicture, "field 'profilePicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.contentImage, "method 'imageClick'");
    target.contentImage = Utils.castView(view, R.id.contentImage, "field 'contentImage'", ImageView.class);
    contentImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_view, "method 'mainContentClick'");
    cardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainContentClick();
      }
    });
  }

  @Override
  public void unbind() {
    SocialItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.userId = null;
    target.when = null;
    target.contentText = null;
    target.profilePicture = null;
    target.contentImage = null;

    // Listeners are removed as well as fields nulled, because each listener captures the target
    // holder and would otherwise keep it reachable from the views.
    contentTextClickView.setOnClickListener(null);
    contentTextClickView = null;
    contentImageClickView.setOnClickListener(null);
    contentImageClickView = null;
    cardClickView.setOnClickListener(null);
    cardClickView = null;
  }
}
