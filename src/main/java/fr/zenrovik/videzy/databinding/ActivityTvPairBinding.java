/*
 * Binds the activity_tv_pair layout, turning two buttons and three text views into public final
 * fields of one object. inflate produces the view tree and hands its root to bind, which searches
 * each ID in turn. The constructor runs only after all five lookups succeed. A missing view raises
 * NullPointerException with the resource name of the first ID that was not found.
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

public final class ActivityTvPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNewCode;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtInstruction;

  @NonNull
  public final TextView txtStatus;

  /**
   * Private, so bind is the only way to create an instance and every field is checked non-null
   * first.
   */
  private ActivityTvPairBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnNewCode, @NonNull TextView txtCode, @NonNull TextView txtInstruction,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNewCode = btnNewCode;
    this.txtCode = txtCode;
    this.txtInstruction = txtInstruction;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent size the root without adding it, and keeps the
    // returned view the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_tv_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvPairBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so when a break jumps out it still holds the failing ID;
    // a missing btnNewCode, for instance, stops the search before txtCode.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNewCode;
      Button btnNewCode = ViewBindings.findChildViewById(rootView, id);
      if (btnNewCode == null) {
        break missingId;
      }

      id = R.id.txtCode;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtInstruction;
      TextView txtInstruction = ViewBindings.findChildViewById(rootView, id);
      if (txtInstruction == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      return new ActivityTvPairBinding((LinearLayout) rootView, btnCancel, btnNewCode, txtCode,
          txtInstruction, txtStatus);
    }
    // For example, "fr.zenrovik.videzy:id/txtCode" if txtCode is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
