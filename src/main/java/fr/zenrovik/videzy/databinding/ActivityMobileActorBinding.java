/*
 * Binds the actor screen's layout, which holds an image, a RecyclerView and four text views, to
 * typed fields. Callers reach bind through either inflate overload or by passing a root they
 * already inflated. bind needs all six lookups to succeed before it calls the private constructor,
 * so every public field of a returned instance refers to a view in the layout. If any view is
 * missing, binding stops with an exception instead.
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

public final class ActivityMobileActorBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts the root to LinearLayout, so a layout with a
   * different top element fails with a cast error.
   */
  private final LinearLayout rootView;

  public final ImageView imgActorPhoto;

  public final RecyclerView recyclerFilms;

  public final TextView tvActorMeta;

  public final TextView tvActorName;

  public final TextView tvBiography;

  public final TextView tvFilmCount;

  private ActivityMobileActorBinding(LinearLayout rootView,
      ImageView imgActorPhoto, RecyclerView recyclerFilms,
      TextView tvActorMeta, TextView tvActorName, TextView tvBiography,
      TextView tvFilmCount) {
    this.rootView = rootView;
    this.imgActorPhoto = imgActorPhoto;
    this.recyclerFilms = recyclerFilms;
    this.tvActorMeta = tvActorMeta;
    this.tvActorName = tvActorName;
    this.tvBiography = tvBiography;
    this.tvFilmCount = tvFilmCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMobileActorBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root is inflated without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  public static ActivityMobileActorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mobile_actor, parent, false);
    // Adding happens here, not inside inflate, and only when requested; a null parent with
    // attachToParent true would fail at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMobileActorBinding bind(View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor; id keeps the
    // value of the lookup that failed.
    missingId: {
      id = R.id.imgActorPhoto;
      ImageView imgActorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgActorPhoto == null) {
        break missingId;
      }

      id = R.id.recyclerFilms;
      RecyclerView recyclerFilms = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilms == null) {
        break missingId;
      }

      id = R.id.tvActorMeta;
      TextView tvActorMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvActorMeta == null) {
        break missingId;
      }

      id = R.id.tvActorName;
      TextView tvActorName = ViewBindings.findChildViewById(rootView, id);
      if (tvActorName == null) {
        break missingId;
      }

      id = R.id.tvBiography;
      TextView tvBiography = ViewBindings.findChildViewById(rootView, id);
      if (tvBiography == null) {
        break missingId;
      }

      id = R.id.tvFilmCount;
      TextView tvFilmCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilmCount == null) {
        break missingId;
      }

      return new ActivityMobileActorBinding((LinearLayout) rootView, imgActorPhoto, recyclerFilms,
          tvActorMeta, tvActorName, tvBiography, tvFilmCount);
    }
    // Reached only through a break; the failed id is converted to its resource name, so the
    // message says which view is absent instead of only reporting a null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
