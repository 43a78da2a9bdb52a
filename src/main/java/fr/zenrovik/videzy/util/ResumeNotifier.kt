/*
 * Posts a low-priority local reminder that reopens MobileDetailActivity on a given fiche. Call
 * createChannel before posting, because on Android 8 and later the builder targets CHANNEL_ID and
 * needs that channel to exist. The showResumeNotification function checks hasPermission first and
 * ignores a SecurityException raised if the permission is revoked in between.
 */
package fr.zenrovik.videzy.util

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.ui.mobile.MobileDetailActivity

/**
 * Rappel de reprise de lecture par notification locale.
 */
object ResumeNotifier {

    /**
     * The same id is used when creating the channel and when building the notification. The two
     * must match.
     */
    private const val CHANNEL_ID = "videzy_resume"
    /**
     * With a fixed id, each new reminder replaces the previous one, so at most one resume
     * notification is shown.
     */
    private const val NOTIFICATION_ID = 1001

    fun createChannel(context: Context) {
        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Reprendre la lecture",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Rappel pour reprendre une video non terminee"
            }
            val mgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mgr.createNotificationChannel(channel)
        }
    }

    /**
     * Before Android 13 there is no runtime notification permission, so this returns true.
     */
    fun hasPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED

    /** Affiche une notification proposant de reprendre la fiche. */
    fun showResumeNotification(
        context: Context,
        ficheId: Int,
        title: String,
        progressPercent: Int
    ) {
        if (!hasPermission(context)) return

        val intent = Intent(context, MobileDetailActivity::class.java).apply {
            putExtra("fiche_id", ficheId)
            // NEW_TASK is required because the context may not be an Activity. CLEAR_TOP removes
            // activities above an existing instance of the detail screen in its task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Using ficheId as the request code gives each fiche its own PendingIntent. UPDATE_CURRENT
        // refreshes the extras when the same fiche is posted again.
        val pending = PendingIntent.getActivity(
            context,
            ficheId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.app_banner)
            .setContentTitle("Reprendre la lecture")
            .setContentText("$title - $progressPercent% vu")
            .setContentIntent(pending)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
        } catch (_: SecurityException) {
            // Permission retiree entre-temps : on reste silencieux.
        }
    }
}
