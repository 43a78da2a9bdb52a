/*
 * Wraps the item_category_tile layout, whose root is a CardView, in typed fields for the
 * background image, the count text and the label text. inflate builds the tree from the layout and
 * always delegates to bind. bind resolves the three child ids and throws NullPointerException
 * naming the first one it cannot find. After construction, the fields never change.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ItemCategoryTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgCatTileBg;

  @NonNull
  public final TextView tvCatCount;

  @NonNull
  public final TextView tvCatLabel;

  private ItemCategoryTileBinding(@NonNull CardView rootView, @NonNull ImageView imgCatTileBg,
      @NonNull TextView tvCatCount, @NonNull TextView tvCatLabel) {
    this.rootView = rootView;
    this.imgCatTileBg = imgCatTileBg;
    this.tvCatCount = tvCatCount;
    this.tvCatLabel = tvCatLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller is responsible for placing
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the card itself. The parent only supplies
    // layout params, and addView below does the attaching. attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_category_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryTileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order imgCatTileBg, tvCatCount, tvCatLabel. If tvCatCount is missing, the
    // block exits with id equal to R.id.tvCatCount and tvCatLabel is never searched.
    missingId: {
      id = R.id.imgCatTileBg;
      ImageView imgCatTileBg = ViewBindings.findChildViewById(rootView, id);
      if (imgCatTileBg == null) {
        break missingId;
      }

      id = R.id.tvCatCount;
      TextView tvCatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCatCount == null) {
        break missingId;
      }

      id = R.id.tvCatLabel;
      TextView tvCatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCatLabel == null) {
        break missingId;
      }

      // This cast requires the root to be a CardView and throws ClassCastException otherwise.
      return new ItemCategoryTileBinding((CardView) rootView, imgCatTileBg, tvCatCount, tvCatLabel);
    }
    // Only the break path reaches here. The resource name makes the message identify the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
