/*
 * Wraps the activity_tv_account layout, exposing its two buttons and three text views as public
 * final fields. Inflation always routes through bind, which resolves the five children by ID in
 * declaration order and constructs the binding only once all are found. Otherwise bind throws a
 * NullPointerException carrying the resource name of the first missing ID. getRoot returns the
 * layout's root cast to LinearLayout.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ActivityTvAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtPseudo;

  @NonNull
  public final TextView txtVersion;

  private ActivityTvAccountBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnLogout, @NonNull TextView txtEmail, @NonNull TextView txtPseudo,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLogout = btnLogout;
    this.txtEmail = txtEmail;
    this.txtPseudo = txtPseudo;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null, so the root is not sized against a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself, which is what bind expects;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_tv_account, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btnBack, btnLogout, txtEmail, txtPseudo, txtVersion; if txtEmail is missing, the
    // last two are never searched and the break carries txtEmail's ID to the throw.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtPseudo;
      TextView txtPseudo = ViewBindings.findChildViewById(rootView, id);
      if (txtPseudo == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTvAccountBinding((LinearLayout) rootView, btnBack, btnLogout, txtEmail,
          txtPseudo, txtVersion);
    }
    // Turns the integer ID into a readable name, such as "fr.zenrovik.videzy:id/txtPseudo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
