/*
 * Binds the item_subfolder layout: a CardView root with a cover image, a count text and a name
 * text. inflate creates the tree from R.layout.item_subfolder and passes its root to bind. bind
 * requires all three ids and throws with the resource name of the first missing one. The instance
 * only holds references and does not change them.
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

public final class ItemSubfolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgSubCover;

  @NonNull
  public final TextView tvSubCount;

  @NonNull
  public final TextView tvSubName;

  private ItemSubfolderBinding(@NonNull CardView rootView, @NonNull ImageView imgSubCover,
      @NonNull TextView tvSubCount, @NonNull TextView tvSubName) {
    this.rootView = rootView;
    this.imgSubCover = imgSubCover;
    this.tvSubCount = tvSubCount;
    this.tvSubName = tvSubName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubfolderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, with no parent, so the caller must attach getRoot() before it
    // can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubfolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the card root rather than the parent, and the parent
    // is used only for layout params. Attaching with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_subfolder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubfolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is imgSubCover, tvSubCount, tvSubName. At the first null lookup, id still holds
    // that view's id, so a tile lacking both text views reports tvSubCount.
    missingId: {
      id = R.id.imgSubCover;
      ImageView imgSubCover = ViewBindings.findChildViewById(rootView, id);
      if (imgSubCover == null) {
        break missingId;
      }

      id = R.id.tvSubCount;
      TextView tvSubCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCount == null) {
        break missingId;
      }

      id = R.id.tvSubName;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      // The cast succeeds only when rootView is a CardView; any other root throws
      // ClassCastException.
      return new ItemSubfolderBinding((CardView) rootView, imgSubCover, tvSubCount, tvSubName);
    }
    // Only the break path gets here. The readable resource name makes clear which required view
    // the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
