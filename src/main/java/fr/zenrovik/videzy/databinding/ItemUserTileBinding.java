/*
 * Binds the item_user_tile layout, a CardView root holding five text views and one plain View, to
 * typed fields. inflate builds the tree from R.layout.item_user_tile and always routes through
 * bind. bind looks up all six ids in sequence and throws NullPointerException naming the first one
 * that is absent. viewStatus is typed as View, so any view class with that id is accepted.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ItemUserTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvLastVideo;

  @NonNull
  public final TextView tvUserDroits;

  @NonNull
  public final TextView tvUserLastConnect;

  @NonNull
  public final TextView tvUserMail;

  @NonNull
  public final TextView tvUserPseudo;

  /**
   * Typed as View rather than a subclass, so callers get only the general View API on it.
   */
  @NonNull
  public final View viewStatus;

  private ItemUserTileBinding(@NonNull CardView rootView, @NonNull TextView tvLastVideo,
      @NonNull TextView tvUserDroits, @NonNull TextView tvUserLastConnect,
      @NonNull TextView tvUserMail, @NonNull TextView tvUserPseudo, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.tvLastVideo = tvLastVideo;
    this.tvUserDroits = tvUserDroits;
    this.tvUserLastConnect = tvUserLastConnect;
    this.tvUserMail = tvUserMail;
    this.tvUserPseudo = tvUserPseudo;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root has no layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false and so returns the card root, which bind expects.
    // Attachment is handled manually afterwards and requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_user_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are resolved in the order tvLastVideo, tvUserDroits, tvUserLastConnect, tvUserMail,
    // tvUserPseudo, viewStatus, and id is updated before each search. For example, if tvUserMail
    // and viewStatus are both absent, the loop breaks at tvUserMail and viewStatus is never
    // searched.
    missingId: {
      id = R.id.tvLastVideo;
      TextView tvLastVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvLastVideo == null) {
        break missingId;
      }

      id = R.id.tvUserDroits;
      TextView tvUserDroits = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDroits == null) {
        break missingId;
      }

      id = R.id.tvUserLastConnect;
      TextView tvUserLastConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLastConnect == null) {
        break missingId;
      }

      id = R.id.tvUserMail;
      TextView tvUserMail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMail == null) {
        break missingId;
      }

      id = R.id.tvUserPseudo;
      TextView tvUserPseudo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPseudo == null) {
        break missingId;
      }

      // Any view type carrying this id satisfies the lookup, since no cast to a narrower type is
      // applied.
      id = R.id.viewStatus;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the root is a CardView, even after all six
      // lookups succeed.
      return new ItemUserTileBinding((CardView) rootView, tvLastVideo, tvUserDroits,
          tvUserLastConnect, tvUserMail, tvUserPseudo, viewStatus);
    }
    // Only reached through a break. getResourceName turns the id of the first missing view into
    // text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
