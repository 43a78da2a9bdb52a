/*
 * Binds the detail screen's layout to typed fields: two buttons, an image, a nested LinearLayout,
 * a RatingBar, a RecyclerView and five text views. Callers use either inflate overload, both of
 * which inflate the detail layout and end in bind, or call bind on a root they inflated
 * themselves. bind looks up all eleven views in a fixed order and calls the private constructor
 * only once each has been found, so every public field of a returned instance is non-null. The
 * first view that cannot be found stops binding with an exception that names it, and none of the
 * later lookups run.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ActivityMobileDetailBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts the root to ScrollView, so the layout's top element
   * must be a ScrollView or binding fails with a cast error.
   */
  private final ScrollView rootView;

  public final Button btnFavori;

  public final Button btnPlay;

  public final ImageView imgBackdrop;

  public final LinearLayout layoutSuivre;

  public final RatingBar ratingNote;

  public final RecyclerView recyclerActeurs;

  public final TextView tvActeursLabel;

  public final TextView tvMeta;

  public final TextView tvResume;

  public final TextView tvSuivreLabel;

  public final TextView tvTitle;

  private ActivityMobileDetailBinding(ScrollView rootView, Button btnFavori,
      Button btnPlay, ImageView imgBackdrop, LinearLayout layoutSuivre,
      RatingBar ratingNote, RecyclerView recyclerActeurs,
      TextView tvActeursLabel, TextView tvMeta, TextView tvResume,
      TextView tvSuivreLabel, TextView tvTitle) {
    this.rootView = rootView;
    this.btnFavori = btnFavori;
    this.btnPlay = btnPlay;
    this.imgBackdrop = imgBackdrop;
    this.layoutSuivre = layoutSuivre;
    this.ratingNote = ratingNote;
    this.recyclerActeurs = recyclerActeurs;
    this.tvActeursLabel = tvActeursLabel;
    this.tvMeta = tvMeta;
    this.tvResume = tvResume;
    this.tvSuivreLabel = tvSuivreLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivityMobileDetailBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  public static ActivityMobileDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate and done by the addView below, which runs only when
    // attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mobile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMobileDetailBinding bind(View rootView) {
    int id;
    // Each of the eleven steps writes its id before searching, so a break leaves id at the first
    // missing view; if only tvMeta were absent, the seven views before it would be found, then the
    // break would skip tvResume, tvSuivreLabel and tvTitle and report tvMeta.
    missingId: {
      id = R.id.btnFavori;
      Button btnFavori = ViewBindings.findChildViewById(rootView, id);
      if (btnFavori == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.imgBackdrop;
      ImageView imgBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imgBackdrop == null) {
        break missingId;
      }

      id = R.id.layoutSuivre;
      // The nested container is itself looked up by id, just like the leaf views, so removing or
      // renaming it in the layout makes bind fail.
      LinearLayout layoutSuivre = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuivre == null) {
        break missingId;
      }

      id = R.id.ratingNote;
      RatingBar ratingNote = ViewBindings.findChildViewById(rootView, id);
      if (ratingNote == null) {
        break missingId;
      }

      id = R.id.recyclerActeurs;
      RecyclerView recyclerActeurs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerActeurs == null) {
        break missingId;
      }

      id = R.id.tvActeursLabel;
      TextView tvActeursLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvActeursLabel == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvResume;
      TextView tvResume = ViewBindings.findChildViewById(rootView, id);
      if (tvResume == null) {
        break missingId;
      }

      id = R.id.tvSuivreLabel;
      TextView tvSuivreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSuivreLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; arguments follow the constructor's parameter
      // order, so a reordering there must be mirrored here.
      return new ActivityMobileDetailBinding((ScrollView) rootView, btnFavori, btnPlay, imgBackdrop,
          layoutSuivre, ratingNote, recyclerActeurs, tvActeursLabel, tvMeta, tvResume, tvSuivreLabel,
          tvTitle);
    }
    // Reached only through a break; the failed id becomes its resource name in the exception
    // message, which tells the maintainer which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
