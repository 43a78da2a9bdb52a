/*
 * Plays one video, with an optional VTT subtitle track, in an ExoPlayer view, records how far the
 * viewer got, and steps through a playlist of fiche ids. The player is built in onStart and
 * released in onStop. Releasing saves the position and stores it in startPosition, so the next
 * onStart resumes there. While a player exists, a repeating runnable and the player listener save
 * the position through playerRepository. When a video ends, advanceToNext loads the next fiche,
 * rewrites the shared fields ficheId, videoUrl, subtitleUrl, startPosition and playlistIds, and
 * rebuilds the player from them.
 */
package fr.zenrovik.videzy.ui.tv

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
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
import fr.zenrovik.videzy.util.AppError
import fr.zenrovik.videzy.util.AppErrors
import fr.zenrovik.videzy.util.Constants
import kotlinx.coroutines.launch

class TvPlaybackActivity : FragmentActivity() {

    private lateinit var app: VidezyApplication
    private lateinit var overlay: StatusOverlay
    private var player: ExoPlayer? = null
    private var ficheId = 0
    private var videoUrl = ""
    private var subtitleUrl: String? = null
    /**
     * Whole seconds; initPlayer multiplies by 1000 to seek in milliseconds, and releasePlayer and
     * advanceToNext overwrite it.
     */
    private var startPosition = 0
    /**
     * Ordered fiche ids; advanceToNext looks up the current ficheId here to pick the next one.
     */
    private var playlistIds: List<Int> = emptyList()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself every 5000 ms even while paused, so it runs until releasePlayer removes
     * it; positions go out as float seconds, e.g. 90500 ms becomes 90.5.
     */
    private val positionSaver = object : Runnable {
        override fun run() {
            player?.let { p ->
                if (p.isPlaying) {
                    app.playerRepository.savePositionAsync(ficheId, p.currentPosition / 1000f)
                }
            }
            handler.postDelayed(this, 5000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_playback)
        overlay = StatusOverlay(this)
        app = application as VidezyApplication

        // Missing extras fall back to 0, an empty string, null and an empty list.
        ficheId = intent.getIntExtra("fiche_id", 0)
        videoUrl = intent.getStringExtra("video_url") ?: ""
        subtitleUrl = intent.getStringExtra("subtitle_url")
        startPosition = intent.getIntExtra("position", 0)
        playlistIds = intent.getIntegerArrayListExtra("playlist_ids") ?: emptyList()
    }

    override fun onStart() {
        super.onStart()
        // Paired with releasePlayer in onStop, so each started period gets a fresh player.
        initPlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    private fun initPlayer() {
        // Builds a new player on every call and overwrites the field, so any previous player must
        // already have been released through releasePlayer.
        player = ExoPlayer.Builder(this).build().also { exoPlayer ->
            findViewById<PlayerView>(R.id.player_view).player = exoPlayer

            val mediaItemBuilder = MediaItem.Builder().setUri(videoUrl)
            // The subtitle is attached only for a non-blank URL and is flagged as the default text
            // track.
            if (!subtitleUrl.isNullOrBlank()) {
                val subConfig = MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                    .setMimeType(MimeTypes.TEXT_VTT)
                    .setLanguage("")
                    .setLabel("Francais")
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                    .build()
                mediaItemBuilder.setSubtitleConfigurations(listOf(subConfig))
            }

            exoPlayer.setMediaItem(mediaItemBuilder.build())
            exoPlayer.prepare()

            // A start of 0 leaves playback at the beginning; 125 seeks to 125000 ms.
            if (startPosition > 0) {
                exoPlayer.seekTo(startPosition.toLong() * 1000)
            }
            exoPlayer.playWhenReady = true

            exoPlayer.addListener(object : Player.Listener {
                // A new listener is added per player, so this check runs once for each built
                // player.
                private var firstReady = true
                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {
                        Player.STATE_READY -> {
                            overlay.hide()
                            if (firstReady) {
                                firstReady = false
                                // Restart from the beginning when resuming within the last 15 seconds
                                if (exoPlayer.duration > 0 &&
                                    exoPlayer.currentPosition > exoPlayer.duration - 15_000
                                ) {
                                    exoPlayer.seekTo(0)
                                }
                            }
                        }
                        Player.STATE_ENDED -> advanceToNext()
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // The READY check skips pauses caused by buffering or the end of the video,
                    // saving only a real pause.
                    if (!isPlaying && exoPlayer.playbackState == Player.STATE_READY) {
                        app.playerRepository.savePositionAsync(ficheId, exoPlayer.currentPosition / 1000f)
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    Log.e(TAG, "Playback error ${error.errorCodeName}", error)
                    overlay.showError(playbackError(error), "Retour pour revenir a la fiche.")
                }
            })
        }

        handler.postDelayed(positionSaver, 5000)
    }

    private fun playbackError(error: PlaybackException): AppError {
        // Maps groups of ExoPlayer error codes to a short code and a French message; any other
        // code becomes PLAY-001.
        val (code, message) = when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT ->
                "PLAY-NET" to "Connexion au serveur video impossible ou trop lente."
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND ->
                "PLAY-HTTP" to "Le serveur refuse ou ne trouve pas la video."
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED ->
                "PLAY-FILE" to "Fichier video illisible ou corrompu."
            PlaybackException.ERROR_CODE_DECODING_FAILED,
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
            PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED,
            PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES ->
                "PLAY-CODEC" to "Format video non pris en charge par cette TV."
            else -> "PLAY-001" to "Erreur de lecture."
        }
        // The detail holds three lines: the error code name, the AppErrors detail or an empty
        // line, and the video URL.
        val detail = buildString {
            append(error.errorCodeName)
            append("\n")
            append(AppErrors.from(error).detail.orEmpty())
            append("\n")
            append(videoUrl)
        }
        return AppError(code, message, detail)
    }

    private fun releasePlayer(saveCurrent: Boolean = true) {
        // Removing the runnable first stops it from reaching a player that is about to be
        // released.
        handler.removeCallbacks(positionSaver)
        player?.let { p ->
            if (saveCurrent) {
                app.playerRepository.savePositionAsync(ficheId, p.currentPosition / 1000f)
                // onStart resumes here, not at the intent's position.
                startPosition = (p.currentPosition / 1000).toInt()
            }
            p.release()
        }
        player = null
    }

    private fun advanceToNext() {
        player?.let { p ->
            if (p.duration > 0) {
                // Records the full duration as the position, so a later resume lands inside the
                // last 15 seconds and the listener restarts at 0.
                app.playerRepository.savePositionAsync(ficheId, p.duration / 1000f)
            }
        }
        val currentIdx = playlistIds.indexOf(ficheId)
        // If ficheId is not in the list or is the last entry, the activity finishes.
        if (currentIdx >= 0 && currentIdx < playlistIds.size - 1) {
            val nextId = playlistIds[currentIdx + 1]
            lifecycleScope.launch {
                app.catalogRepository.getFiche(nextId)
                    .onSuccess { response ->
                        val nextFiche = response.fiche ?: return@onSuccess
                        ficheId = nextFiche.id
                        // Relative video and subtitle paths are appended to the base URL with its
                        // trailing slash removed.
                        val base = Constants.BASE_URL.trimEnd('/')
                        videoUrl = "$base${nextFiche.videoUrl}"
                        subtitleUrl = nextFiche.subtitleUrl?.let { "$base$it" }
                        startPosition = nextFiche.positionSeconds
                        // The current list is kept when the next fiche brings none.
                        if (!nextFiche.playlistIds.isNullOrEmpty()) {
                            playlistIds = nextFiche.playlistIds
                        }
                        // Nothing is saved here, because ficheId already names the next fiche and
                        // the finished fiche's end was saved above.
                        releasePlayer(saveCurrent = false)
                        // Stopped meanwhile: onStart builds the player for this fiche.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) initPlayer()
                    }
                    .onFailure { error ->
                        overlay.showError(AppErrors.from(error), "Retour pour revenir a la fiche.")
                    }
            }
        } else {
            finish()
        }
    }

    companion object {
        private const val TAG = "TvPlaybackActivity"
    }
}
