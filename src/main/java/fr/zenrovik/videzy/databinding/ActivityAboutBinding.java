/*
 * Gives the about screen typed access to five text views in its layout, with no id lookups left to
 * the caller. Both inflate overloads inflate the layout and end in bind, which can also be called
 * on a root inflated elsewhere. bind looks up all five views and calls the private constructor
 * only when each is found, so a returned instance never holds a null field.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the root to ScrollView, so the
   * layout's top element must be a ScrollView or binding fails with a cast error.
   */
  private final ScrollView rootView;

  public final TextView tvApiUrl;

  public final TextView tvEmail;

  public final TextView tvPseudo;

  public final TextView tvServerIp;

  public final TextView tvSiteUrl;

  private ActivityAboutBinding(ScrollView rootView, TextView tvApiUrl,
      TextView tvEmail, TextView tvPseudo, TextView tvServerIp,
      TextView tvSiteUrl) {
    this.rootView = rootView;
    this.tvApiUrl = tvApiUrl;
    this.tvEmail = tvEmail;
    this.tvPseudo = tvPseudo;
    this.tvServerIp = tvServerIp;
    this.tvSiteUrl = tvSiteUrl;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here because attaching is left false; the addView
    // below does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAboutBinding bind(View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this block leaves id
    // naming the first absent view in lookup order.
    missingId: {
      id = R.id.tvApiUrl;
      TextView tvApiUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvApiUrl == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPseudo;
      TextView tvPseudo = ViewBindings.findChildViewById(rootView, id);
      if (tvPseudo == null) {
        break missingId;
      }

      id = R.id.tvServerIp;
      TextView tvServerIp = ViewBindings.findChildViewById(rootView, id);
      if (tvServerIp == null) {
        break missingId;
      }

      id = R.id.tvSiteUrl;
      TextView tvSiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteUrl == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ScrollView) rootView, tvApiUrl, tvEmail, tvPseudo,
          tvServerIp, tvSiteUrl);
    }
    // Reached only through a break; the resource name of the failed id goes into the message, so
    // the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
