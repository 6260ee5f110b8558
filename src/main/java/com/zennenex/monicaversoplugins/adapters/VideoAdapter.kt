/*
 * Shows the shared playlist from ContentProvider as a RecyclerView of thumbnail cells, so
 * ContentProvider.playlist must be set before the list is shown. Binding starts an asynchronous
 * Glide load through the holder, which records the requested path so that late results for a
 * reused holder are dropped. The cell whose video matches ContentProvider.currentVideo gets a
 * visible border and no overlay and is reported through onSelect, while taps are reported through
 * onClick. Recycling hides the thumbnail until a new bitmap arrives.
 */
package com.zennenex.monicaversoplugins.adapters

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zennenex.monicaversoplugins.R
import com.zennenex.monicaversoplugins.models.ContentProvider
import com.zennenex.monicaversoplugins.models.ContextProvider
import com.zennenex.monicaversoplugins.models.videos.Video

class VideoAdapter(
    val onCellItemClickListener: OnCellItemClickListener
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    /**
     * Counts the shared playlist on every call rather than keeping a copy, and the playlist must
     * be non-null whenever the list asks for its size.
     */
    override fun getItemCount(): Int = ContentProvider.playlist!!.objects.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // Passing false for attachToRoot lets RecyclerView add the cell itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.video_cell, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // SET CELL CLIPS
        holder.thumbImgView.clipToOutline = true
        holder.borderImgView.clipToOutline = true

        // GET VIDEO
        val video = ContentProvider.playlist!!.objects[position]

        // An exception while reading the path or starting the load is only printed, so the cell
        // still gets its click handler and selection state.
        try {
            val path = video.thumbFilePath
            // With no thumbnail path, clearing currentPath makes setImageBitmap reject any pending
            // bitmap for the holder's previous video, and the thumbnail view keeps its visibility,
            // so a recycled cell stays invisible.
            if (path == null) {
                Log.d("Unity", "onBindViewHolder: thumb PATH IS NULL")
                holder.currentPath = ""
            }
            else holder.loadImageBitmap(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // CLICK
        holder.thumbImgView.setOnClickListener {
            // The position and video are captured at bind time, so a tap reports the values from
            // this cell's last bind.
            onCellItemClickListener.onClick(position, video)
        }

        // SELECT LOGIC
        if (ContentProvider.currentVideo!!.id!! == video.id) {
            holder.borderImgView.visibility = View.VISIBLE
            holder.overlay.visibility = View.GONE
            onCellItemClickListener.onSelect(position, video)
        } else {
            holder.borderImgView.visibility = View.GONE
            holder.overlay.visibility = View.VISIBLE
        }
        holder.overlay.clipToOutline = true
    }

    override fun onViewRecycled(holder: VideoViewHolder) {
        super.onViewRecycled(holder)
        // Hiding the thumbnail stops the previous video's bitmap from showing in the reused cell
        // before its new load finishes.
        holder.Recycle()
    }

    /**
     * onClick is called for taps on a thumbnail, and onSelect is called whenever the current
     * video's cell is bound.
     */
    interface OnCellItemClickListener {
        fun onClick(cellIndex: Int, video: Video)
        fun onSelect(cellIndex: Int, video: Video)
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbImgView: ImageView = itemView.findViewById(R.id.videocell_thumb)
        val borderImgView: ImageView = itemView.findViewById(R.id.videocell_border)
        val overlay: ImageView = itemView.findViewById(R.id.videoCellOverlay)
        val canvas: ConstraintLayout = itemView.findViewById(R.id.videoCellCanvas)

        fun Recycle() {
            thumbImgView.visibility = View.INVISIBLE
        }

        /**
         * Empty until the first load and for a video without a thumbnail; set before each request so
         * setImageBitmap can match results.
         */
        var currentPath: String = ""

        // Ignores bitmaps loaded for a path that is no longer bound to this holder
        fun setImageBitmap(resource: Bitmap, path: String) {
            // For example, a holder bound to a.png and then rebound to b.png has currentPath
            // b.png, so a late a.png result is dropped here.
            if(path != currentPath) return
            thumbImgView.setImageBitmap(resource)
            thumbImgView.visibility = View.VISIBLE
        }

        /**
         * The request is tied to ContextProvider.context instead of the view, and onLoadCleared
         * does nothing, so the ImageView is left untouched when Glide clears the target.
         */
        fun loadImageBitmap(thumbPath: String) {
            currentPath = thumbPath
            Glide.with(ContextProvider.context)
                .asBitmap()
                .load(thumbPath)
                .into(object : CustomTarget<Bitmap>(){
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        setImageBitmap(resource, thumbPath)
                    }
                    override fun onLoadCleared(placeholder: Drawable?) { }
                })
        }
    }
}
