/*
 * Binds the views of the exo_controls_view layout, a set of playback controls, to typed fields.
 * inflate creates the layout and passes its top view to bind. bind first looks up the five
 * controls whose ids come from the ExoPlayer library's R class, then the three containers whose
 * ids come from this package's R, and throws naming the first one missing. Only a complete set
 * reaches the private constructor, so every field of a built binding is non-null.
 */
package com.zennenex.monicaversoplugins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.zennenex.monicaversoplugins.R;

public final class ExoControlsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageButton exoPrev;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final FrameLayout playPauseContainer;

  @NonNull
  public final LinearLayout primaryControlsLinearLayout;

  @NonNull
  public final LinearLayout secondaryControlsLinearLayout;

  /**
   * Reached only from bind, after all eight lookups succeed.
   */
  private ExoControlsViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton exoNext,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull ImageButton exoPrev,
      @NonNull DefaultTimeBar exoProgress, @NonNull FrameLayout playPauseContainer,
      @NonNull LinearLayout primaryControlsLinearLayout,
      @NonNull LinearLayout secondaryControlsLinearLayout) {
    this.rootView = rootView;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.playPauseContainer = playPauseContainer;
    this.primaryControlsLinearLayout = primaryControlsLinearLayout;
    this.secondaryControlsLinearLayout = secondaryControlsLinearLayout;
  }

  /**
   * Returns the ConstraintLayout at the top of the layout, not any of the control fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout detached and with no parent layout params.
   */
  @NonNull
  public static ExoControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own top view, which bind needs; any
    // attaching happens afterwards.
    View root = inflater.inflate(R.layout.exo_controls_view, parent, false);
    // When true, parent must be non-null, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in this order: exo_next, exo_pause, exo_play, exo_prev, exo_progress, then the
   * local containers. rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ExoControlsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // These ids belong to the library's R, so renaming them in the layout makes this lookup
      // return null and bind throw.
      id = com.google.android.exoplayer2.R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // From here on, the ids belong to this package's R.
      id = R.id.play_pause_container;
      FrameLayout playPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseContainer == null) {
        break missingId;
      }

      id = R.id.primaryControlsLinearLayout;
      LinearLayout primaryControlsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryControlsLinearLayout == null) {
        break missingId;
      }

      id = R.id.secondaryControlsLinearLayout;
      LinearLayout secondaryControlsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryControlsLinearLayout == null) {
        break missingId;
      }

      return new ExoControlsViewBinding((ConstraintLayout) rootView, exoNext, exoPause, exoPlay,
          exoPrev, exoProgress, playPauseContainer, primaryControlsLinearLayout,
          secondaryControlsLinearLayout);
    }
    // Example: in a layout that lacks exo_pause, the block is left after exoNext is found, with id
    // still set to exo_pause. The message names that id, and exo_play onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
