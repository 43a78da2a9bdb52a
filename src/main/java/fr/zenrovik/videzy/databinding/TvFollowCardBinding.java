/*
 * Binds the tv_follow_card layout: a LinearLayout root with a progress bar plus name and position
 * text views. Both inflate overloads build the tree from R.layout.tv_follow_card and pass its root
 * to bind. bind requires all three ids and stops at the first missing one, throwing
 * NullPointerException with that id's resource name. The resulting fields are final and non-null.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class TvFollowCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressFollow;

  @NonNull
  public final TextView tvFollowName;

  @NonNull
  public final TextView tvFollowPos;

  private TvFollowCardBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressFollow,
      @NonNull TextView tvFollowName, @NonNull TextView tvFollowPos) {
    this.rootView = rootView;
    this.progressFollow = progressFollow;
    this.tvFollowName = tvFollowName;
    this.tvFollowPos = tvFollowPos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFollowCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFollowCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the card root for bind. Attachment is done only
    // on request, and requesting it with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tv_follow_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFollowCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is progressFollow, tvFollowName, tvFollowPos. If progressFollow is missing, the
    // block exits immediately with id equal to R.id.progressFollow, and the two text views are not
    // searched.
    missingId: {
      id = R.id.progressFollow;
      ProgressBar progressFollow = ViewBindings.findChildViewById(rootView, id);
      if (progressFollow == null) {
        break missingId;
      }

      id = R.id.tvFollowName;
      TextView tvFollowName = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowName == null) {
        break missingId;
      }

      id = R.id.tvFollowPos;
      TextView tvFollowPos = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowPos == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new TvFollowCardBinding((LinearLayout) rootView, progressFollow, tvFollowName,
          tvFollowPos);
    }
    // Only reached after a break. id holds the first missing view's id, which is turned into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
