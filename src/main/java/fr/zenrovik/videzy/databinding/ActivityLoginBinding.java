/*
 * Gives the login screen typed access to two buttons, two text inputs, an image and a progress bar
 * from its layout. Either inflate overload inflates the login layout and passes the root to bind,
 * which also accepts a root inflated elsewhere. bind requires all six views: it calls the private
 * constructor only when every lookup succeeds, and otherwise throws an exception that names the
 * first id it could not find.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; because bind casts the root to ConstraintLayout, the layout's
   * top element has to be one.
   */
  private final ConstraintLayout rootView;

  public final Button btnGoogle;

  public final Button btnLogin;

  public final EditText editEmail;

  public final EditText editPassword;

  public final ImageView imgLogo;

  public final ProgressBar progressBar;

  private ActivityLoginBinding(ConstraintLayout rootView, Button btnGoogle,
      Button btnLogin, EditText editEmail, EditText editPassword,
      ImageView imgLogo, ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.imgLogo = imgLogo;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the explicit addView below, which runs only when requested and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order and the first null jumps to the error path with id still set;
    // for example, a layout that lacks only editPassword finds btnGoogle, btnLogin and editEmail
    // first, then fails and reports editPassword.
    missingId: {
      id = R.id.btnGoogle;
      Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, btnGoogle, btnLogin, editEmail,
          editPassword, imgLogo, progressBar);
    }
    // Turns the numeric id left over from the failed lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
