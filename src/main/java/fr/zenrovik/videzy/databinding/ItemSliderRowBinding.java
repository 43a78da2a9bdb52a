/*
 * Exposes the item_slider_row layout as a LinearLayout root holding a title TextView and a
 * RecyclerView. Both inflate overloads build the tree and hand the root to bind, which requires
 * both children to be present. The binding only holds the RecyclerView; it sets no adapter or
 * layout manager on it.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ItemSliderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerSlider;

  @NonNull
  public final TextView tvSliderTitle;

  private ItemSliderRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerSlider, @NonNull TextView tvSliderTitle) {
    this.rootView = rootView;
    this.recyclerSlider = recyclerSlider;
    this.tvSliderTitle = tvSliderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSliderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is created detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSliderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the row root for bind. If
    // attachToParent is true, the root is added right after, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_slider_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSliderRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // recyclerSlider is checked before tvSliderTitle, so when both are missing the exception
    // reports recyclerSlider.
    missingId: {
      id = R.id.recyclerSlider;
      RecyclerView recyclerSlider = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSlider == null) {
        break missingId;
      }

      id = R.id.tvSliderTitle;
      TextView tvSliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSliderTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemSliderRowBinding((LinearLayout) rootView, recyclerSlider, tvSliderTitle);
    }
    // Only reached after a break. id still holds the first missing view's id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
