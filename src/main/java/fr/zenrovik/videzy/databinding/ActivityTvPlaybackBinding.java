/*
 * Binds the activity_tv_playback layout, whose FrameLayout root holds a single media3 PlayerView
 * exposed as playerView. inflate builds the tree and defers to bind, which finds the player by ID
 * or throws.
 */
package fr.zenrovik.videzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenrovik.videzy.R;

public final class ActivityTvPlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  private ActivityTvPlaybackBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root that bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.activity_tv_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvPlaybackBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block: the failure is handled inline, naming the ID as, for
    // example, "fr.zenrovik.videzy:id/player_view".
    int id = R.id.player_view;
    PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
    if (playerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root other than FrameLayout makes this cast throw ClassCastException.
    return new ActivityTvPlaybackBinding((FrameLayout) rootView, playerView);
  }
}
