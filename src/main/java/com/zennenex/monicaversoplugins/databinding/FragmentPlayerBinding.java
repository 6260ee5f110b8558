/*
 * Binds the views of the fragment_player layout: a cover image, a progress bar and ExoPlayer's
 * PlayerView inside a FrameLayout. inflate creates the layout and passes its top view to bind.
 * bind finds the three children by id and throws naming the first one missing. The videoFrame
 * field and getRoot both return the top FrameLayout itself.
 */
package com.zennenex.monicaversoplugins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zennenex.monicaversoplugins.R;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView playerCover;

  @NonNull
  public final ProgressBar playerProgressBar;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Private; bind calls it only after all three lookups succeed.
   */
  private FragmentPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView playerCover,
      @NonNull ProgressBar playerProgressBar, @NonNull PlayerView playerView,
      @NonNull FrameLayout videoFrame) {
    this.rootView = rootView;
    this.playerCover = playerCover;
    this.playerProgressBar = playerProgressBar;
    this.playerView = playerView;
    this.videoFrame = videoFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView, so bind gets the
    // layout's top view.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.playerCover;
      ImageView playerCover = ViewBindings.findChildViewById(rootView, id);
      if (playerCover == null) {
        break missingId;
      }

      id = R.id.playerProgressBar;
      ProgressBar playerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playerProgressBar == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // videoFrame is the top view itself, so it is cast from rootView rather than searched for
      // and can never cause the missing-view error.
      FrameLayout videoFrame = (FrameLayout) rootView;

      return new FragmentPlayerBinding((FrameLayout) rootView, playerCover, playerProgressBar,
          playerView, videoFrame);
    }
    // Example: with playerCover present and playerProgressBar absent, the message names
    // playerProgressBar, and playerView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
