/*
 * Binds the item_actor layout, a LinearLayout holding an ImageView and a TextView exposed as
 * imgActor and tvActorName. inflate builds the tree and defers to bind, which resolves both views
 * by ID, imgActor first, and throws NullPointerException naming the first one missing.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ItemActorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgActor;

  @NonNull
  public final TextView tvActorName;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private ItemActorBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgActor,
      @NonNull TextView tvActorName) {
    this.rootView = rootView;
    this.imgActor = imgActor;
    this.tvActorName = tvActorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so bind receives the item root; passing the parent still lets it size
    // the root's layout params, and addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_actor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgActor;
      ImageView imgActor = ViewBindings.findChildViewById(rootView, id);
      if (imgActor == null) {
        break missingId;
      }

      // Reached only after imgActor was found, so a failure here names tvActorName.
      id = R.id.tvActorName;
      TextView tvActorName = ViewBindings.findChildViewById(rootView, id);
      if (tvActorName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemActorBinding((LinearLayout) rootView, imgActor, tvActorName);
    }
    // For example, "fr.zenrovik.videzy:id/imgActor" when the image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
