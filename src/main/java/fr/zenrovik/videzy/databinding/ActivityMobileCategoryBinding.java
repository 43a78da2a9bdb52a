/*
 * Binds the category screen's layout, with two images, a RecyclerView and two text views, to typed
 * fields. Both inflate overloads inflate that layout and hand the root to bind, and bind can also
 * be given a root inflated elsewhere. bind resolves the five views in turn and constructs the
 * binding only after all are found, so callers can use each field without null checks. A missing
 * view instead produces an exception naming it.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ActivityMobileCategoryBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; the cast in bind requires the layout's top element to be a
   * LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView imgCatBackground;

  public final ImageView imgCatCover;

  public final RecyclerView recyclerCategory;

  public final TextView tvCatInfo;

  public final TextView tvCatTitle;

  private ActivityMobileCategoryBinding(LinearLayout rootView,
      ImageView imgCatBackground, ImageView imgCatCover,
      RecyclerView recyclerCategory, TextView tvCatInfo,
      TextView tvCatTitle) {
    this.rootView = rootView;
    this.imgCatBackground = imgCatBackground;
    this.imgCatCover = imgCatCover;
    this.recyclerCategory = recyclerCategory;
    this.tvCatInfo = tvCatInfo;
    this.tvCatTitle = tvCatTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMobileCategoryBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout parameters from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  public static ActivityMobileCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout parameters here; the view is added on the next lines when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mobile_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMobileCategoryBinding bind(View rootView) {
    int id;
    // Trace: if imgCatBackground is present but imgCatCover is not, id is set to R.id.imgCatCover
    // before the failed search, the break skips the remaining lookups and the constructor, and the
    // exception names imgCatCover.
    missingId: {
      id = R.id.imgCatBackground;
      ImageView imgCatBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgCatBackground == null) {
        break missingId;
      }

      id = R.id.imgCatCover;
      ImageView imgCatCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCatCover == null) {
        break missingId;
      }

      id = R.id.recyclerCategory;
      RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategory == null) {
        break missingId;
      }

      id = R.id.tvCatInfo;
      TextView tvCatInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCatInfo == null) {
        break missingId;
      }

      id = R.id.tvCatTitle;
      TextView tvCatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatTitle == null) {
        break missingId;
      }

      return new ActivityMobileCategoryBinding((LinearLayout) rootView, imgCatBackground,
          imgCatCover, recyclerCategory, tvCatInfo, tvCatTitle);
    }
    // Converts the id of the failed lookup to its resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
