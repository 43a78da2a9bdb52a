/*
 * Plays one video with ExoPlayer, optionally with a French WebVTT subtitle, and keeps its position
 * saved through playerRepository. The player is built in onStart and released in onStop, so it
 * exists only while the activity is visible. A main-thread Runnable saves the position every 5
 * seconds during playback, and pausing and stopping save it too. A position kept across recreation
 * takes priority over the "position" extra. When a video ends, advanceToNext marks it complete,
 * then either fetches the next playlist entry and rebuilds the player or finishes.
 */
package fr.zenrovik.videzy.ui.mobile

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.util.Constants
import fr.zenrovik.videzy.util.ResumeNotifier
import kotlinx.coroutines.launch

class MobilePlayerActivity : AppCompatActivity() {

    lateinit var app: VidezyApplication
    var ficheId: Int = 0
    private var videoUrl: String = ""
    private var subtitleUrl: String? = null
    /**
     * Seconds, as read from the "position" extra or the fiche; initPlayer multiplies it by 1000.
     */
    private var startPosition: Int = 0

    private var player: ExoPlayer? = null
    /**
     * Last known position in ms. When non-zero it wins over startPosition on rebuild, so returning
     * after onStop resumes where playback stopped.
     */
    private var currentPositionMs: Long = 0L
    private var playlistIds: List<Int> = emptyList()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself every 5000 ms, even when paused, until releasePlayer removes it. It saves
     * only while playing, in seconds, for example 12345 ms becomes 12.345f.
     */
    private val positionSaver = object : Runnable {
        override fun run() {
            player?.let {
                if (it.isPlaying) {
                    currentPositionMs = it.currentPosition
                    app.playerRepository.savePositionAsync(ficheId, currentPositionMs / 1000f)
                }
            }
            handler.postDelayed(this, 5000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_tv_playback)
        app = application as VidezyApplication

        ficheId = intent.getIntExtra("fiche_id", 0)
        videoUrl = intent.getStringExtra("video_url") ?: ""
        subtitleUrl = intent.getStringExtra("subtitle_url")
        startPosition = intent.getIntExtra("position", 0)
        // A missing playlist becomes empty, so advanceToNext finishes the activity at the end of
        // the video.
        playlistIds = intent.getIntegerArrayListExtra("playlist_ids") ?: emptyList()

        // Restaurer l'état sauvegardé
        if (savedInstanceState != null) {
            // Saved values override the intent extras read above; each key falls back to the extra
            // when it is absent.
            currentPositionMs = savedInstanceState.getLong("currentPositionMs", 0)
            ficheId = savedInstanceState.getInt("ficheId", ficheId)
            videoUrl = savedInstanceState.getString("videoUrl", videoUrl)
            subtitleUrl = savedInstanceState.getString("subtitleUrl", subtitleUrl)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Refreshes from the live player, because currentPositionMs otherwise changes only on the
        // timer or on stop.
        player?.let { currentPositionMs = it.currentPosition }
        outState.putLong("currentPositionMs", currentPositionMs)
        outState.putInt("ficheId", ficheId)
        outState.putString("videoUrl", videoUrl)
        outState.putString("subtitleUrl", subtitleUrl)
    }

    override fun onStart() {
        super.onStart()
        initPlayer()
    }

    override fun onStop() {
        super.onStop()
        // Must run before releasePlayer, which nulls the player this reads from.
        savePositionSync()
        releasePlayer()
    }

    private fun initPlayer() {
        player = ExoPlayer.Builder(this).build()
        val playerView = findViewById<PlayerView>(R.id.player_view)
        playerView.player = player

        val mediaItemBuilder = MediaItem.Builder().setUri(videoUrl)

        if (!subtitleUrl.isNullOrBlank()) {
            val subtitleConfig = MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                .setMimeType(MimeTypes.TEXT_VTT)
                .setLanguage("fr")
                .setLabel("Francais")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()
            mediaItemBuilder.setSubtitleConfigurations(listOf(subtitleConfig))
        }

        player?.apply {
            setMediaItem(mediaItemBuilder.build())
            prepare()
            // For example, currentPositionMs 0 and startPosition 90 seek to 90000 ms; after a stop
            // at 42000 ms the player seeks to 42000 whatever startPosition is.
            val resumeMs = if (currentPositionMs > 0) currentPositionMs else (startPosition * 1000L)
            if (resumeMs > 0) seekTo(resumeMs)
            playWhenReady = true

            addListener(object : Player.Listener {
                // Each initPlayer adds a new listener, so this check runs once per player build.
                private var firstReady = true
                override fun onPlaybackStateChanged(state: Int) {
                    // Au premier READY : si la position est à moins de 15 s de la fin, redémarrer au début
                    if (state == Player.STATE_READY && firstReady) {
                        firstReady = false
                        val pos = currentPosition
                        val dur = duration
                        // With dur 600000 and pos 590000, pos exceeds 585000 and playback restarts
                        // at 0. An unknown duration is C.TIME_UNSET, which is negative, so the dur
                        // > 0 guard skips it.
                        if (dur > 0 && pos > dur - 15_000L) {
                            seekTo(0L)
                        }
                    }
                    if (state == Player.STATE_ENDED) advanceToNext()
                }
                override fun onIsPlayingChanged(playing: Boolean) {
                    // Saves on pause only in READY, which leaves out buffering stalls and the end
                    // of playback.
                    if (!playing && playbackState == Player.STATE_READY) {
                        app.playerRepository.savePositionAsync(ficheId, currentPosition / 1000f)
                    }
                }
                override fun onPlayerError(error: PlaybackException) {
                    Toast.makeText(this@MobilePlayerActivity,
                        "Lecture impossible (${error.errorCodeName}). Vérifiez la connexion.",
                        Toast.LENGTH_LONG).show()
                }
            })
        }
        handler.postDelayed(positionSaver, 5000)
    }

    private fun savePositionSync() {
        player?.let {
            currentPositionMs = it.currentPosition
            // The floor of 1 prevents division by zero. An unknown, negative duration becomes 1,
            // so the 30-second test fails and no notification is shown.
            val durationMs = it.duration.coerceAtLeast(1L)
            app.playerRepository.savePositionAsync(ficheId, currentPositionMs / 1000f)

            // Notification si en cours de visionnage (après 10s et plus de 30s avant la fin)
            if (it.playbackState != Player.STATE_ENDED &&
                currentPositionMs > 10_000 &&
                currentPositionMs < durationMs - 30_000) {
                // For example, 120000 ms of 600000 ms gives 20.
                val percent = (currentPositionMs * 100 / durationMs).toInt()
                val title = intent.getStringExtra("title") ?: "Video"
                ResumeNotifier.showResumeNotification(this, ficheId, title, percent)
            }
        }
    }

    private fun releasePlayer() {
        // Stops the timer first, so the runnable does not keep rescheduling itself once no player
        // remains.
        handler.removeCallbacks(positionSaver)
        player?.release()
        player = null
    }

    fun advanceToNext() {
        player?.let {
            // finaliser à 100%
            if (it.duration > 0)
                // Saving the full duration as the position records the video as watched to the
                // end.
                app.playerRepository.savePositionAsync(ficheId, it.duration / 1000f)
        }
        val currentIdx = playlistIds.indexOf(ficheId)
        // With playlist [4, 7, 9] and ficheId 9, the index is 2, which equals size minus 1, so the
        // activity finishes. An id missing from the list gives -1 and also finishes.
        if (currentIdx < 0 || currentIdx >= playlistIds.size - 1) {
            finish(); return
        }
        val nextId = playlistIds[currentIdx + 1]
        // The fetch is cancelled if the activity is destroyed before it returns.
        lifecycleScope.launch {
            app.catalogRepository.getFiche(nextId)
                .onSuccess { response ->
                    val fiche = response.fiche ?: return@onSuccess
                    ficheId = fiche.id
                    // The fiche's video path is appended to the base URL after trailing slashes
                    // are removed.
                    videoUrl = Constants.BASE_URL.trimEnd('/') + fiche.videoUrl
                    subtitleUrl = fiche.subtitleUrl?.let { Constants.BASE_URL.trimEnd('/') + it }
                    startPosition = fiche.positionSeconds
                    currentPositionMs = 0L
                    // An empty or null list keeps the current playlist, so the next lookup still
                    // has ids to work with.
                    fiche.playlistIds?.let { if (it.isNotEmpty()) playlistIds = it }
                    // Stored in the intent because savePositionSync reads the notification title
                    // from there.
                    intent.putExtra("title", fiche.displayTitle)
                    // The old player and its timer must go before initPlayer builds and schedules
                    // new ones.
                    releasePlayer()
                    // Stopped meanwhile: onStart builds the player for this fiche.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) initPlayer()
                }
                .onFailure { e ->
                    Toast.makeText(this@MobilePlayerActivity,
                        "Film suivant impossible : ${e.message}",
                        Toast.LENGTH_LONG).show()
                }
        }
    }
}
