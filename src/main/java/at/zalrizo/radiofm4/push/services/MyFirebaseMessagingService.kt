/*
 * Connects Firebase Cloud Messaging to the app. A new token goes to PushRepository.registerToken,
 * and each received message becomes a notification on the news channel. The title and text come
 * from the message's notification part when present, else from its data fields. A tap starts
 * MainActivity with the data's category as an extra.
 */
package at.zalrizo.radiofm4.push.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.push.repositories.PushRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Registers this device's messaging token with the push server and shows the pushes it gets; a tap
 * opens [MainActivity] with the message's category.
 */
class MyFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val pushRepository: PushRepository by inject()

    /** Firebase calls this on its own worker thread, so the registration may block it. */
    override fun onNewToken(token: String) {
        // runBlocking holds the callback until registration ends. A failure is only logged and not
        // retried here.
        runBlocking {
            try {
                pushRepository.registerToken(token)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val manager = getSystemService(NotificationManager::class.java)
        val channel = getString(R.string.channel_news)
        // Notification channels exist only from Android O. Creating one with an id already in use
        // just updates it, so repeating this for each message keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channel, getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT)
                    .apply { description = getString(R.string.notification_channel_description) }
            )
        }
        // The id is the hash of the message id. A null message id hashes to 0, so all such
        // messages share id 0 and replace one another.
        val id = message.messageId.hashCode()
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task, clearing
        // activities above it and delivering this intent to onNewIntent.
        val intent = Intent(this, MainActivity::class.java)
            .putExtra("category", message.data["category"])
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The notification id doubles as the PendingIntent request code, keeping each message's
        // intent distinct. UPDATE_CURRENT refreshes the extras when a PendingIntent with that code
        // exists. A mutability flag is required from Android 12 on.
        val notification = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(message.notification?.title ?: message.data["title"])
            .setContentText(message.notification?.body ?: message.data["message"])
            .setContentIntent(
                PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }
}
