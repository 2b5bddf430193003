/*
 * Butter Knife binding that assigns the activity's toolbar and web view fields from its view tree
 * and clears them again in unbind. findRequiredViewAsType fails if either view is absent. A second
 * unbind throws IllegalStateException.
 */
package at.zalrizo.radiofm4.ads;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdsAucWebViewActivity_ViewBinding implements Unbinder {
  private AdsAucWebViewActivity target;

  public AdsAucWebViewActivity_ViewBinding(AdsAucWebViewActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AdsAucWebViewActivity_ViewBinding(AdsAucWebViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.aucWebView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AdsAucWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
