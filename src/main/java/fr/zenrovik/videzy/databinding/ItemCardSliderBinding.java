/*
 * Holds typed references to the views of the item_card_slider layout, which needs the same four
 * child ids as the plain card: imgPoster, progressWatch, tvCardTitle and tvYear. Both inflate
 * overloads end in bind, which resolves the ids in a fixed order and throws at the first one that
 * is absent. Because every field is filled before the constructor runs, callers can treat all of
 * them as non-null.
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

public final class ItemCardSliderBinding implements ViewBinding {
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

  private ItemCardSliderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPoster,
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
  public static ItemCardSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container, so the root carries no parent-derived layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root, which bind needs.
    // Attachment, when requested, happens in the next step instead. Requesting attachment with a
    // null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_card_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardSliderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are checked in the order imgPoster, progressWatch, tvCardTitle, tvYear. The first
    // miss exits the block with id still set to that view's id, so the exception names the
    // earliest missing view, not every missing view.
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

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // the lookups succeed.
      return new ItemCardSliderBinding((LinearLayout) rootView, imgPoster, progressWatch,
          tvCardTitle, tvYear);
    }
    // Only the break path arrives here. The id is turned into its resource name so the error names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
