/*
 * Exposes the fragment_message_to_oe3 form under a ScrollView root: four EditText fields
 * (edtFirstname, edtLastName, edtEmail, edtYourMessage) and a send button. The inflate overloads
 * build the view tree and hand it to bind, which finds the five children by id in that order. bind
 * returns an immutable holder only if all five exist. Otherwise it stops at the first missing one
 * and throws a NullPointerException with its resource name.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class FragmentMessageToOe3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtFirstname;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtYourMessage;

  @NonNull
  public final Button btnSend;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentMessageToOe3Binding(@NonNull ScrollView rootView, @NonNull EditText edtFirstname, @NonNull EditText edtLastName, @NonNull EditText edtEmail, @NonNull EditText edtYourMessage, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.edtFirstname = edtFirstname;
    this.edtLastName = edtLastName;
    this.edtEmail = edtEmail;
    this.edtYourMessage = edtYourMessage;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageToOe3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageToOe3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_to_oe3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageToOe3Binding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block jumps past the constructor call to the error lines, with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.edtFirstname;
      EditText edtFirstname = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstname == null) {
        break missingId;
      }

      id = R.id.edtLastName;
      EditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtYourMessage;
      EditText edtYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtYourMessage == null) {
        break missingId;
      }

      // Looked up last, so a missing btnSend is reported only when all four text fields were
      // found.
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      return new FragmentMessageToOe3Binding((ScrollView) rootView, edtFirstname, edtLastName, edtEmail, edtYourMessage, btnSend);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
