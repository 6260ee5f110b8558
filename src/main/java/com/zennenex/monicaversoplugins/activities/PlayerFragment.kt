/*
 * Plays the shared ContentProvider playlist as HLS media in an ExoPlayer and reports media
 * changes, play/pause changes and the end of the playlist to a PlayerEventListener. Each resume
 * rebuilds the player, queues the playlist, attaches listeners, then prepares and seeks to the
 * saved index and position. Pause and stop record the position and play flag before stopping.
 * While the player is ready, a main-thread runnable restores each video's saved progress and
 * records the current position. newInstance is the only place that sets the listener and control
 * view, so the fragment must be built through it.
 */
package com.zennenex.monicaversoplugins.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.zennenex.monicaversoplugins.R
import com.zennenex.monicaversoplugins.models.ContentProvider
import com.zennenex.monicaversoplugins.models.videos.Video
import com.zennenex.monicaversoplugins.models.videos.VideoProgress
import kotlin.math.abs

class PlayerFragment : Fragment() {

    /**
     * Replaced on every resume by setupPlayer, so callers must not keep a reference across
     * resumes; reading it before the first resume throws.
     */
    lateinit var player: SimpleExoPlayer
    /**
     * Cleared on detach; every call goes through ?., so events that arrive after detach are
     * dropped.
     */
    private var eventListener: PlayerEventListener? = null

    private lateinit var playerControlView: PlayerControlView

    /**
     * Bound to the main looper, so the progress runnable runs on the same thread as the player
     * calls and view updates.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until setupListeners first runs, which is why every use checks it with ?.let.
     */
    private var updateProgressAction: Runnable? = null

    /**
     * Written by stopPlayer and read by prepareToPlay, so a pause/resume cycle continues from the
     * same point; the defaults give position 0 and autoplay on the first run.
     */
    private var playbackPosition: Long = 0
    private var playWhenReady: Boolean = true

    /**
     * Progress record of the video that the poller last matched; its video_id is compared with the
     * current video's id to detect a change.
     */
    private var currentProgress: VideoProgress? = null

    companion object {
        @JvmStatic
        fun newInstance(playerEventListener: PlayerEventListener, playerControlView: PlayerControlView): PlayerFragment {
            // The listener and control view are assigned as plain fields, not through an arguments
            // bundle.
            val fragment = PlayerFragment()
            fragment.eventListener = playerEventListener
            fragment.playerControlView = playerControlView
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The order matters: the player must exist before sources are added, and sources must be
        // queued before prepare and the seek by index.
        activity?.runOnUiThread {
            setupPlayer()
            setupPlaylist()
            setupListeners()
            prepareToPlay()
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause and onStop both call stopPlayer, so a stop that follows a pause saves the state
        // a second time.
        stopPlayer()
    }

    override fun onStop() {
        super.onStop()
        stopPlayer()
    }

    override fun onDetach() {
        super.onDetach()
        eventListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Wrapped because player is lateinit: if onResume never ran, reading it throws, and
            // the exception is caught here.
            player.release()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun jumpToIndex(index: Int) {
        // Seeking to the window already playing would restart it at 0, so that case is skipped.
        if(index != player.currentWindowIndex) {
            player.seekTo(index, 0)
        }
    }
    fun showPlayer() {
        // The cover image sits over the video; hiding it reveals the player, and hidePlayer does
        // the reverse.
        requireView().findViewById<ImageView>(R.id.playerCover).visibility = View.INVISIBLE
    }

    fun hidePlayer() {
        requireView().findViewById<ImageView>(R.id.playerCover).visibility = View.VISIBLE
    }

    /**
     * Builds a new player on every resume, releasing the one before; the view and the control
     * view are both re-pointed at it, so each one always shows the newest instance.
     */
    private fun setupPlayer() {
        // onResume runs on every return to the fragment, so the old player is released before a
        // new one is built.
        if (this::player.isInitialized) player.release()
        player = SimpleExoPlayer.Builder(requireContext()).build()
        requireView().findViewById<PlayerView>(R.id.playerView).player = player
        playerControlView.player = player
    }

    private fun setupPlaylist() {

        val dataSourceFactory = DefaultDataSourceFactory(requireContext(),
            Util.getUserAgent(requireContext(), getString(R.string.project_name)), DefaultBandwidthMeter())

        for(video in ContentProvider.playlist!!.objects) {

            // Queueing stops at the first uninitialized video, so the queue is always a prefix of
            // the playlist in playlist order; later videos are left out even if they are
            // initialized.
            if(video.isInitialize == false) {
                Log.d("Unity", "setupPlaylist: one element is not Initialize")
                return
            }

            val media = MediaItem.fromUri(video.downloadedVideoFilePath)
            val source =  HlsMediaSource.Factory(dataSourceFactory).createMediaSource(media)
            player.addMediaSource(source)
        }
    }

    private fun setupListeners() {

        player.addListener(object : Player.EventListener {

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

                // Only an automatic transition means the previous video played to its end;
                // currentProgress still refers to that video here, so it is the one marked
                // complete.
                if(reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                    currentProgress?.setComplete()
                }

                // The window index is also the playlist index, because the queue is a prefix of
                // the playlist.
                val currentMediaIndex = player.currentWindowIndex
                val video = ContentProvider.playlist!!.getVideoAtIndex(currentMediaIndex)
                eventListener?.onMediaChanged(currentMediaIndex, video)

                // Forces playback after any transition, including a jump made while paused.
                player.playWhenReady = true
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                val video = ContentProvider.playlist!!.getVideoAtIndex(player.currentWindowIndex)
                eventListener?.onPlayWhenReadyStatusChanged(player.currentWindowIndex, video)
            }

            override fun onPlaybackStateChanged(state: Int) {

                when (state) {
                    Player.STATE_ENDED -> {
                        eventListener?.onPlaylistFinished()
                    }
                    Player.STATE_BUFFERING -> {
                        // At position 0 a new video is loading, so the cover hides the frame until
                        // it is ready; rebuffering mid-video keeps the last frame visible.
                        if(player.currentPosition == 0L) hidePlayer()
                        requireView().findViewById<ProgressBar>(R.id.playerProgressBar).visibility = View.VISIBLE
                    }
                    Player.STATE_READY -> {
                        showPlayer()
                        requireView().findViewById<ProgressBar>(R.id.playerProgressBar).visibility = View.INVISIBLE
                    }
                }

                if(state == Player.STATE_READY) {
                    // Removing before posting keeps a single polling chain; repeated READY states
                    // would otherwise stack several 100 ms loops.
                    updateProgressAction?.let { handler.removeCallbacks(it) }
                    updateProgressAction?.let { handler.post(it) }
                }else {
                    // Buffering, ended and idle states all stop the polling.
                    updateProgressAction?.let { handler.removeCallbacks(it) }
                }
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}
            override fun onEvents(player: Player, events: Player.Events) {}
            override fun onPositionDiscontinuity(reason: Int) {}
            override fun onRepeatModeChanged(repeatMode: Int) {}
            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
            fun onExperimentalSleepingForOffloadChanged(sleepingForOffload: Boolean) {}
            override fun onIsLoadingChanged(isLoading: Boolean) {}
            override fun onIsPlayingChanged(isPlaying: Boolean) {}
            override fun onSeekProcessed() {}
            override fun onLoadingChanged(isLoading: Boolean) {}
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
            fun onExperimentalOffloadSchedulingEnabledChanged(offloadSchedulingEnabled: Boolean) {}
            override fun onPlayerError(error: ExoPlaybackException) {}
            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
            override fun onStaticMetadataChanged(metadataList: MutableList<Metadata>) {}
        })

        // Polls every 100 ms: restores the saved position when the video changes and records progress
        updateProgressAction = object : Runnable {
            override fun run() {

                if(ContentProvider.currentVideo?.id != currentProgress?.video_id) {
                    currentProgress =
                            ContentProvider.currentVideo?.id?.let {
                                // The database is saved before the next video's record is loaded.
                                ContentProvider.videoStatus?.saveDataBase()
                                ContentProvider.videoStatus?.getProgress(it)
                            }
                    ContentProvider.videoStatus?.addRecent()

                    // progress is a fraction of the duration: for example, 0.25 of a 200000 ms
                    // video gives seekTo 50000.
                    val seekTo = (currentProgress?.progress?.times(player.duration)!!).toLong()
                    // The 100 ms tolerance skips a seek when playback is already at the saved
                    // point; for example, 50040 against 50000 is left alone.
                    if(abs(seekTo - player.currentPosition) > 100) {
                        Log.d("Unity", "seekTo: $seekTo")
                        player.seekTo(seekTo)
                    }
                }

                currentProgress?.setData(player.currentPosition, player.duration.toFloat())
                // The runnable schedules itself again; the chain ends only through removeCallbacks
                // in onPlaybackStateChanged.
                handler.postDelayed(this, 100)
            }
        }

    }

    private fun prepareToPlay() {

        player.prepare()

        // Seeks only after prepare, to the playlist index in ContentProvider.index and the
        // position saved by stopPlayer, which is 0 on the first run. An index past the queued
        // videos (the queue stops at an uninitialized one) falls back to the last queued video.
        if (player.mediaItemCount in 1..ContentProvider.index) {
            // Example: with 3 videos queued and index 5, the index becomes 2 and the current video
            // becomes the third one.
            ContentProvider.index = player.mediaItemCount - 1
            ContentProvider.currentVideo = ContentProvider.playlist!!.getVideoAtIndex(ContentProvider.index)
        }
        player.seekTo(ContentProvider.index, playbackPosition)
        player.playWhenReady = playWhenReady
    }

    private fun stopPlayer() {

        // Position and play flag are read before stop, so the next prepareToPlay can restore them.
        playbackPosition = player.currentPosition
        playWhenReady = player.playWhenReady

        player.stop()
    }

    /**
     * Implemented by the host; all three callbacks come from the player's listener on the main
     * thread.
     */
    interface PlayerEventListener {
        fun onPlaylistFinished()
        fun onMediaChanged(mediaIndex: Int, video: Video)
        fun onPlayWhenReadyStatusChanged(mediaIndex: Int, video: Video)
    }
}
