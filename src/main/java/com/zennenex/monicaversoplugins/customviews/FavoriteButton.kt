/*
 * Image button that toggles whether a Video is a favorite, with its selected state mirroring
 * video.isFavorited(). setupWithVideo must run before the first click, because the lateinit video
 * would otherwise throw UninitializedPropertyAccessException.
 */
package com.zennenex.monicaversoplugins.customviews

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.zennenex.monicaversoplugins.models.ContentProvider
import com.zennenex.monicaversoplugins.models.videos.Video

class FavoriteButton : AppCompatImageButton {

    private lateinit var video: Video

    constructor(context: Context) : super(context) {
        setOnClickListener { onButtonClick() }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOnClickListener { onButtonClick() }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnClickListener { onButtonClick() }
    }

    fun setupWithVideo(video: Video) {
        this.video = video
        setButtonSelected(video.isFavorited())
    }

    private fun onButtonClick() {
        if(video.isFavorited()) video.removeFromFavorites() else video.addToFavorites()
        // Re-reading the state instead of inverting it makes the button show what the Video
        // reports after the change, and the safe call restarts the player's interface timer only
        // when a player activity exists.
        setButtonSelected(video.isFavorited())
        ContentProvider.playerActivity?.setupInterfaceTimer()
    }

    private fun setButtonSelected(selected: Boolean) {
        // isSelected switches the button's drawable to its selected state.
        isSelected = selected
    }
}
