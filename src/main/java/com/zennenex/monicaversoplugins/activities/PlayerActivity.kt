/*
 * Runs a full-screen video player that plays a playlist in a fragment, with a horizontal list of
 * videos and a title overlay on top. The player fragment reports media changes, and the listener
 * copies the current index and video into the shared ContentProvider state. From there the list
 * cell, the ad controller and the title labels are updated. Taps on the player area show the
 * overlay, and taps on the control view hide it. A 3-second countdown, restarted whenever list
 * scrolling stops, fades the overlay out. Leaving the screen saves the video status and notifies
 * Unity, unless the app is running in Android Studio mode.
 */
package com.zennenex.monicaversoplugins.activities

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerControlView
import com.unity3d.player.UnityPlayer
import com.zennenex.monicaversoplugins.R
import com.zennenex.monicaversoplugins.adapters.VideoAdapter
import com.zennenex.monicaversoplugins.controller.PlayerAdController
import com.zennenex.monicaversoplugins.models.ContentProvider
import com.zennenex.monicaversoplugins.models.ContextProvider
import com.zennenex.monicaversoplugins.models.videos.Video

class PlayerActivity : AppCompatActivity() {

    /* PROPERTIES */
    var timer: CountDownTimer? = null
    /**
     * Created in setupPlayer; every later use goes through a safe call, so it is skipped while
     * null.
     */
    private var playerFragment: PlayerFragment? = null
    /**
     * Built lazily in the first onResume, so media changes reported before then reach no ad
     * controller.
     */
    private var adController: PlayerAdController? = null
    private lateinit var recyclerViewManager: RecyclerView.LayoutManager
    lateinit var videoAdapter: VideoAdapter
    /**
     * Fade duration in milliseconds for showing and hiding the overlay.
     */
    val animationDuration = 300L
    val TAG = "Unity"

    /**
     * Requires ContentProvider.currentVideo to be set before launch, because setupVideoInfo
     * dereferences it with !! and would throw otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)

        ContextProvider.registerContext(applicationContext)
        // Static reference so code outside this class can reach this activity, for example through
        // onCurrentVideoSet; cleared in onDestroy.
        ContentProvider.playerActivity = this

        // Setup components
        setupPlayer()
        // Leaves the overlay fully transparent and invisible, so the first tap fades it in from
        // zero.
        setupInterface()
        setupVideoInfo(ContentProvider.currentVideo!!)
        setupOnClickListeners()
        setupScreenTouchListener()
        setupScrollListener()
    }

    /**
     * Reapplies full-screen mode on every resume, since the system can restore the bars while the
     * activity is in the background.
     */
    override fun onResume() {
        super.onResume()

        // Hide system UI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets content draw behind the hidden bars instead of being inset by them.
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // A swipe shows the bars only briefly; they hide again without further calls.
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }

        // Don't dim screen
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Initialize ad system
        if (adController == null) {
            // The ad tag comes from a string resource, and the controller is kept for the rest of
            // this activity instance.
            val adTag = getString(R.string.video_end)
            adController = PlayerAdController(adTag)
        }
    }

    /**
     * Runs when the user returns from a stopped state; it shows the overlay and resumes the
     * playback that onPause paused.
     */
    override fun onRestart() {
        super.onRestart()

        runOnUiThread {
            showMainView()
        }
        playerFragment?.player?.play()
    }

    /**
     * Focus can return after a dialog or the notification shade has brought the bars back, so the
     * hiding flags are applied again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            hideSystemUI()
        }
    }

    override fun onPause() {
        super.onPause()

        playerFragment?.player?.pause()
        // Cancels the countdown so the overlay does not fade while the activity is not visible.
        invalidateInterfaceTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static reference so outside code cannot reach a destroyed activity.
        ContentProvider.playerActivity = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super already finishes the activity; this call adds the timer cancel, status save and
        // Unity message.
        onBackButtonClicked()
    }

    /**
     * Entry point for outside code, reached through ContentProvider.playerActivity, to refresh the
     * title labels.
     */
    public fun onCurrentVideoSet(video: Video) {
        setupVideoInfo(video)
    }

    /**
     * Each call restarts the full 3 s. For example, scrolling stops at t=0 and the overlay would
     * hide at t=3 s, but another idle state at t=2 s moves the hide to t=5 s. The 1 s ticks do
     * nothing.
     */
    public fun setupInterfaceTimer() {
        if (timer != null) {
            invalidateInterfaceTimer()
        }
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                hideMainView()
                timer = null
            }
        }.start()
    }

    /* PRIVATE METHODS */

    private fun setupInterface() {
        // Setup video container
        findViewById<RelativeLayout>(R.id.mainView).alpha = 0F
        findViewById<RelativeLayout>(R.id.mainView).visibility = View.INVISIBLE

        // Any failure while building the list prints the stack trace and closes the activity.
        try {

            // Setup recycler view manager
            recyclerViewManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            // Add subscriptions to adapter
            videoAdapter = VideoAdapter(object : VideoAdapter.OnCellItemClickListener {
                // Updates the shared index and video first, so state read elsewhere matches the
                // jump. The tapped cell is then redrawn and snapped to the list's start.
                override fun onClick(cellIndex: Int, video: Video) {
                    ContentProvider.index = cellIndex
                    ContentProvider.currentVideo = video
                    playerFragment?.jumpToIndex(cellIndex)
                    videoAdapter.notifyItemChanged(cellIndex)
                    findViewById<RecyclerView>(R.id.videosRecyclerView).smoothSnapToPosition(cellIndex)

                }

                // Selection only scrolls; it changes neither playback nor the shared state.
                override fun onSelect(cellIndex: Int, video: Video) {
                    findViewById<RecyclerView>(R.id.videosRecyclerView).smoothSnapToPosition(cellIndex)
                }
            })

            // Setup adapter and manager
            findViewById<RecyclerView>(R.id.videosRecyclerView).apply {
                layoutManager = recyclerViewManager
                adapter = videoAdapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    private fun setupVideoInfo(video: Video) {
        // Setup video title and collection
        findViewById<TextView>(R.id.videoTitle).text = "${video.title}"
        // A null season clears the collection label.
        findViewById<TextView>(R.id.videoCollection).text = video.season?.title
    }

    private fun setupPlayer() {
        // Setup player
        val playerEventListener = object : PlayerFragment.PlayerEventListener {
            // Every media change pauses playback, so each video waits for an explicit play. The ad
            // controller receives the new index.
            override fun onMediaChanged(mediaIndex: Int, video: Video) {
                // Save current media status
                ContentProvider.currentVideo = video
                ContentProvider.index = mediaIndex

                // Pause video
                playerFragment?.player?.setPlayWhenReady(false)
                videoAdapter.notifyItemChanged(mediaIndex)
                adController?.handleAd(mediaIndex)
            }

            // The labels change when play-when-ready toggles, not when the media changes.
            override fun onPlayWhenReadyStatusChanged(mediaIndex: Int, video: Video) {
                setupVideoInfo(video)
            }

            // Loops the playlist by returning to the first item.
            override fun onPlaylistFinished() {
                // Jump back to the first video
                playerFragment?.jumpToIndex(0)
            }
        }

        // Initialize player fragment
        playerFragment = PlayerFragment.newInstance(playerEventListener, findViewById<PlayerControlView>(R.id.playerControlView))

        // Setup fragment manager
        supportFragmentManager.beginTransaction().replace(R.id.playerContainer, playerFragment!!).commit()
    }

    /**
     * The on-screen back button takes the same exit path as the system back key, minus super's
     * finish.
     */
    private fun setupOnClickListeners() {
        // Add subscriptions to control buttons
        findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            onBackButtonClicked()
        }
    }

    /**
     * Tapping the control view hides the overlay, while tapping the surrounding container shows
     * it.
     */
    private fun setupScreenTouchListener() {
        // Add subscription to screen tap
        findViewById<PlayerControlView>(R.id.playerControlView).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                hideMainView()
            }
            // Passes the event on to the view's own handling so its normal touch behavior still
            // runs. true is returned only when no view is given.
            v?.onTouchEvent(event) ?: true
        }

        // Add subscription to screen tap
        findViewById<FrameLayout>(R.id.playerContainer).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                showMainView()
            }
            v?.onTouchEvent(event) ?: true
        }
    }

    /**
     * Dragging or settling cancels the countdown so the overlay stays up while the user scrolls.
     * Reaching idle starts a new countdown.
     */
    private fun setupScrollListener() {
        findViewById<RecyclerView>(R.id.videosRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setupInterfaceTimer()
                }
                else {
                    invalidateInterfaceTimer()
                }
            }
        })

    }

    private fun invalidateInterfaceTimer() {
        timer?.cancel()
        timer = null
    }


    private fun hideSystemUI() {
        // Uses the legacy flags on every API level. IMMERSIVE here differs from the
        // IMMERSIVE_STICKY that onResume sets below Android R.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }


    private fun showMainView() {
        // Visibility is set before the fade, or the alpha animation would not be seen.
        findViewById<RelativeLayout>(R.id.mainView).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.mainView).animate().alpha(1f).setDuration(animationDuration)
    }

    private fun hideMainView() {
        // Re-hides the system bars, since a tap can reveal them.
        hideSystemUI()
        findViewById<RelativeLayout>(R.id.mainView).animate().alpha(0f).setDuration(animationDuration).withEndAction {
            // The view becomes invisible only after the fade, so it stays drawn while fading.
            findViewById<RelativeLayout>(R.id.mainView).visibility = View.INVISIBLE
        }
    }

    private fun onBackButtonClicked() {
        invalidateInterfaceTimer()
        finish()

        // In Android Studio mode no Unity host is assumed, so saving and the Unity message are
        // skipped. Otherwise the saved data is written first, then the "BridgeManager" object's
        // "OnPlayerDismiss" method is called.
        if(!ContentProvider.isAndroidStudioMode) {
            ContentProvider.videoStatus?.saveDataBase()
            UnityPlayer.UnitySendMessage("BridgeManager", "OnPlayerDismiss", "Android native call")
        }
    }

        private fun onLockButtonClicked() {
            }


    /* EXTENSION METHODS */
    fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
        // Snap mode defaults to SNAP_TO_START, which aligns the target item's start with the
        // list's start. Both axes are overridden, so either orientation works.
        val smoothScroller = object : LinearSmoothScroller(this.context) {
            override fun getVerticalSnapPreference(): Int = snapMode
            override fun getHorizontalSnapPreference(): Int = snapMode
        }
        smoothScroller.targetPosition = position
        // Does nothing when the list has no layout manager.
        layoutManager?.startSmoothScroll(smoothScroller)
    }


    fun lockInterfaceForGoogleCastStream() {
    }

    fun unlockInterfaceForGoogleCastStream() {
    }
}
