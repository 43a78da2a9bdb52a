/*
 * Binds the views of the item_card layout to typed fields. inflate builds the tree from
 * R.layout.item_card and passes its root to bind. bind finds the poster image, watch progress bar,
 * title and year by id, and throws if any one is absent. The returned object keeps those
 * references together with the LinearLayout root, so callers reach each child without further
 * lookups.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final ProgressBar progressWatch;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvYear;

  private ItemCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPoster,
      @NonNull ProgressBar progressWatch, @NonNull TextView tvCardTitle,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.imgPoster = imgPoster;
    this.progressWatch = progressWatch;
    this.tvCardTitle = tvCardTitle;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to derive layout params from, and nothing
    // is attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that it returns the layout root rather than the
    // parent. The parent still shapes the layout params, and attaching is done explicitly below.
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so the first null lookup breaks out with id naming
    // that view, and later views are never searched. For example, with imgPoster present but
    // progressWatch absent, id is R.id.progressWatch on exit.
    missingId: {
      id = R.id.imgPoster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.progressWatch;
      ProgressBar progressWatch = ViewBindings.findChildViewById(rootView, id);
      if (progressWatch == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, the cast throws ClassCastException even though all four
      // children were found.
      return new ItemCardBinding((LinearLayout) rootView, imgPoster, progressWatch, tvCardTitle,
          tvYear);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into a
    // readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
