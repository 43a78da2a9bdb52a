/*
 * Binds the tv_card layout: a LinearLayout root holding a FrameLayout, a poster image, a watch
 * progress bar and three text views (stars, title and year). inflate creates the tree from
 * R.layout.tv_card and always delegates to bind. bind resolves all six ids in a fixed order before
 * anything is constructed, so a returned instance has every field set. A missing id throws
 * NullPointerException carrying its resource name.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class TvCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This container is itself a required lookup, separate from the imgPoster and progressWatch
   * lookups.
   */
  @NonNull
  public final FrameLayout cardFrame;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final ProgressBar progressWatch;

  @NonNull
  public final TextView tvStars;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  private TvCardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cardFrame,
      @NonNull ImageView imgPoster, @NonNull ProgressBar progressWatch, @NonNull TextView tvStars,
      @NonNull TextView tvTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.cardFrame = cardFrame;
    this.imgPoster = imgPoster;
    this.progressWatch = progressWatch;
    this.tvStars = tvStars;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the card comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is always passed so the inflater returns the card root, and the parent only
    // contributes layout params. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.tv_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order cardFrame, imgPoster, progressWatch, tvStars, tvTitle, tvYear, each
    // writing its id first. For example, if tvStars is the only missing view, the first three
    // succeed, the block exits with id equal to R.id.tvStars, and tvTitle and tvYear are never
    // searched.
    missingId: {
      id = R.id.cardFrame;
      // Each lookup searches below rootView by id; the declared type comes from the assignment, so
      // a view of a different class under this id is not filtered out here.
      FrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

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

      id = R.id.tvStars;
      TextView tvStars = ViewBindings.findChildViewById(rootView, id);
      if (tvStars == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TvCardBinding((LinearLayout) rootView, cardFrame, imgPoster, progressWatch,
          tvStars, tvTitle, tvYear);
    }
    // Only the break path reaches this line. The resource name makes the message identify which of
    // the six views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
