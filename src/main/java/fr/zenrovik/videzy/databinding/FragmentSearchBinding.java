/*
 * Binds the fragment_search layout, exposing an EditText, a RecyclerView and a TextView under a
 * LinearLayout root. Each inflate overload inflates and then calls bind. bind looks the three
 * views up by ID in the order editSearch, recyclerResults, tvResultCount and builds the binding
 * only if all are present. The first absent one produces a NullPointerException naming it.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView recyclerResults;

  @NonNull
  public final TextView tvResultCount;

  /**
   * Private, reached only from bind once all three views are found.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText editSearch,
      @NonNull RecyclerView recyclerResults, @NonNull TextView tvResultCount) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.recyclerResults = recyclerResults;
    this.tvResultCount = tvResultCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so bind always gets the LinearLayout root; a true
    // attachToParent then adds it via addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress; if editSearch is absent, the break happens at once and
    // recyclerResults and tvResultCount are not searched.
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.recyclerResults;
      RecyclerView recyclerResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResults == null) {
        break missingId;
      }

      id = R.id.tvResultCount;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new FragmentSearchBinding((LinearLayout) rootView, editSearch, recyclerResults,
          tvResultCount);
    }
    // For example, "fr.zenrovik.videzy:id/tvResultCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
