/*
 * Binds the views of the activity_player layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its top view to bind.
 * bind finds each required child by id, stops at the first one that is missing and throws an
 * exception naming it; otherwise it passes them all to the private constructor. Each field is
 * final and set once there, so an existing binding holds every view non-null. The root field and
 * getRoot return the same ConstraintLayout object.
 */
package com.zennenex.monicaversoplugins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.zennenex.monicaversoplugins.R;

public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final FrameLayout mainViewHeader;

  @NonNull
  public final LinearLayout mainViewHeaderTextViews;

  @NonNull
  public final ImageView mainViewOverlay;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final PlayerControlView playerControlView;

  /**
   * Same object as rootView, cast in bind and exposed under the layout's root id name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView streamingMessageTextView;

  @NonNull
  public final TextView videoCollection;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final RecyclerView videosRecyclerView;

  /**
   * Private, so bind is the only way to build one, and bind calls it only after every lookup has
   * succeeded.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull RelativeLayout mainView, @NonNull FrameLayout mainViewHeader,
      @NonNull LinearLayout mainViewHeaderTextViews, @NonNull ImageView mainViewOverlay,
      @NonNull FrameLayout playerContainer, @NonNull PlayerControlView playerControlView,
      @NonNull ConstraintLayout root, @NonNull TextView streamingMessageTextView,
      @NonNull TextView videoCollection, @NonNull TextView videoTitle,
      @NonNull RecyclerView videosRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mainView = mainView;
    this.mainViewHeader = mainViewHeader;
    this.mainViewHeaderTextViews = mainViewHeaderTextViews;
    this.mainViewOverlay = mainViewOverlay;
    this.playerContainer = playerContainer;
    this.playerControlView = playerControlView;
    this.root = root;
    this.streamingMessageTextView = streamingMessageTextView;
    this.videoCollection = videoCollection;
    this.videoTitle = videoTitle;
    this.videosRecyclerView = videosRecyclerView;
  }

  /**
   * Returns the top view to display or add to a container; it is the same object as the root
   * field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the layout is inflated without parent layout params and left
   * detached.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent only supplies layout params, so inflate returns
    // the layout's own top view for bind rather than the parent itself.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks required children in a fixed order, from backButton to videosRecyclerView. rootView
   * must be a ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches beneath rootView and returns null instead of throwing when no
      // view has the id.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.mainView;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.mainViewHeader;
      FrameLayout mainViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainViewHeader == null) {
        break missingId;
      }

      id = R.id.mainViewHeaderTextViews;
      LinearLayout mainViewHeaderTextViews = ViewBindings.findChildViewById(rootView, id);
      if (mainViewHeaderTextViews == null) {
        break missingId;
      }

      id = R.id.mainViewOverlay;
      ImageView mainViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mainViewOverlay == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.playerControlView;
      PlayerControlView playerControlView = ViewBindings.findChildViewById(rootView, id);
      if (playerControlView == null) {
        break missingId;
      }

      // The root is not looked up: it is rootView itself, so this cast replaces a search and can
      // never leave the block.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.streamingMessageTextView;
      TextView streamingMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (streamingMessageTextView == null) {
        break missingId;
      }

      id = R.id.videoCollection;
      TextView videoCollection = ViewBindings.findChildViewById(rootView, id);
      if (videoCollection == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.videosRecyclerView;
      RecyclerView videosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videosRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, backButton, mainView,
          mainViewHeader, mainViewHeaderTextViews, mainViewOverlay, playerContainer,
          playerControlView, root, streamingMessageTextView, videoCollection, videoTitle,
          videosRecyclerView);
    }
    // Example: if backButton and mainView exist but mainViewHeader does not, id still holds
    // R.id.mainViewHeader here. The message then carries that resource's full name, and the later
    // views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
