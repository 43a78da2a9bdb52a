/*
 * Wraps the activity_mobile_main layout as an object whose public final fields hold five of its
 * views. Both inflate overloads inflate the layout and pass the new root to bind. bind finds each
 * child by ID in a fixed order and builds the instance through the private constructor, so no
 * instance exists with a field unset. A missing child ends bind with a NullPointerException naming
 * the first ID not found, and a root that is not a LinearLayout fails the cast in bind.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.zenrovik.videzy.R;

public final class ActivityMobileMainBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageButton btnAbout;

  @NonNull
  public final ImageButton btnLogout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerHome;

  private ActivityMobileMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageButton btnAbout,
      @NonNull ImageButton btnLogout, @NonNull FrameLayout contentFrame,
      @NonNull RecyclerView recyclerHome) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnAbout = btnAbout;
    this.btnLogout = btnLogout;
    this.contentFrame = contentFrame;
    this.recyclerHome = recyclerHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root detached, so the caller must place it in a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches afterwards: the parent, if any, still sizes the
    // root's layout params, and bind gets the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_mobile_main, parent, false);
    // Needs a non-null parent when true; addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the ID just tried; with btnLogout and recyclerHome both absent,
    // the search stops at btnLogout and only that name reaches the message.
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btnAbout;
      ImageButton btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      ImageButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.recyclerHome;
      RecyclerView recyclerHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHome == null) {
        break missingId;
      }

      return new ActivityMobileMainBinding((LinearLayout) rootView, bottomNav, btnAbout, btnLogout,
          contentFrame, recyclerHome);
    }
    // For example, the message ends in "fr.zenrovik.videzy:id/btnAbout" when btnAbout is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
