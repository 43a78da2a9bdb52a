/*
 * Binds the fragment_grid layout, a FrameLayout root holding one RecyclerView, recyclerGrid.
 * inflate builds the view tree and passes the root to bind, which finds the RecyclerView by ID or
 * throws NullPointerException.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class FragmentGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerGrid;

  private FragmentGridBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerGrid) {
    this.rootView = rootView;
    this.recyclerGrid = recyclerGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment; the caller must place the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view, so bind sees the FrameLayout and not the
    // parent; addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerGrid;
    RecyclerView recyclerGrid = ViewBindings.findChildViewById(rootView, id);
    if (recyclerGrid == null) {
      // For example, "fr.zenrovik.videzy:id/recyclerGrid" if the RecyclerView is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root to FrameLayout; another root type throws ClassCastException.
    return new FragmentGridBinding((FrameLayout) rootView, recyclerGrid);
  }
}
