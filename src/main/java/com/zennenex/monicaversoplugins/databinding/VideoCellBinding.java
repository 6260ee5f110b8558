/*
 * Binds the views of one video_cell layout, a ConstraintLayout holding an overlay, a border and a
 * thumbnail image, to typed fields. inflate creates the layout and passes its top view to bind.
 * bind casts the top view, then looks up the three images by id, throwing with the resource name
 * of the first missing id. A built binding always holds all four views, and videoCellCanvas is the
 * same object that getRoot returns.
 */
package com.zennenex.monicaversoplugins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenex.monicaversoplugins.R;

public final class VideoCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout videoCellCanvas;

  @NonNull
  public final ImageView videoCellOverlay;

  @NonNull
  public final ImageView videocellBorder;

  @NonNull
  public final ImageView videocellThumb;

  /**
   * Private; bind calls it only once the three image lookups succeed.
   */
  private VideoCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoCellCanvas, @NonNull ImageView videoCellOverlay,
      @NonNull ImageView videocellBorder, @NonNull ImageView videocellThumb) {
    this.rootView = rootView;
    this.videoCellCanvas = videoCellCanvas;
    this.videoCellOverlay = videoCellOverlay;
    this.videocellBorder = videocellBorder;
    this.videocellThumb = videocellThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the cell layout params for that parent, while
    // keeping it detached unless attachToParent asks otherwise.
    View root = inflater.inflate(R.layout.video_cell, parent, false);
    // True with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout videoCellCanvas = (ConstraintLayout) rootView;

      id = R.id.videoCellOverlay;
      ImageView videoCellOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoCellOverlay == null) {
        break missingId;
      }

      id = R.id.videocell_border;
      ImageView videocellBorder = ViewBindings.findChildViewById(rootView, id);
      if (videocellBorder == null) {
        break missingId;
      }

      id = R.id.videocell_thumb;
      ImageView videocellThumb = ViewBindings.findChildViewById(rootView, id);
      if (videocellThumb == null) {
        break missingId;
      }

      return new VideoCellBinding((ConstraintLayout) rootView, videoCellCanvas, videoCellOverlay,
          videocellBorder, videocellThumb);
    }
    // Example: if videocell_border is absent, the message names it; videoCellOverlay was already
    // found, and videocell_thumb is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
