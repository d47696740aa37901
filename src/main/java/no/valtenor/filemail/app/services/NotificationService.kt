/*
 * Builds and posts the app's notifications on two channels, which are created when the service is
 * constructed so that every builder names a channel that already exists on Android 8.0 and later.
 * Confirmation and transfer notifications take their ids from one shared wrapping counter, so each
 * shows separately until the counter comes round again. Tip notifications all use one fixed id, so
 * a new tip replaces the previous one. Transfer notifications also carry an intent that opens
 * MainActivity with the transfer's identifiers. areNotificationsEnabled reports whether a
 * channel's notifications can be seen, checking the app-wide switch and the channel itself.
 */
package no.valtenor.filemail.app.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.ui.activities.MainActivity

class NotificationService(private val appContext: Context) {

    /**
     * The id strings are used both when creating each channel and when looking it up in
     * areNotificationsEnabled, so changing one creates a new channel instead of renaming the old
     * one.
     */
    enum class Channel(val id: String, @StringRes val nameResId: Int, @StringRes val descriptionResId: Int) {
        Confirmations("filemail_channel_confirmations", R.string.general_notificationChannel_confirmations_title, R.string.general_notificationChannel_confirmations_description),
        Tips("filemail_channel_tips", R.string.general_notificationChannel_tips_title, R.string.general_notificationChannel_tips_description)
    }

    /**
     * Passed straight to NotificationCompat.Builder.addAction, one button per entry.
     */
    data class Action(@DrawableRes val icon: Int, val name: String, val pendingAction: PendingIntent)

    // Hands out ids from the range, wrapping back to its start
    private class NotificationId(private val range: IntRange) {
        private var id = range.first

        /**
         * Synchronized so that callers on different threads never get the same id or skip the
         * wrap.
         */
        @Synchronized
        fun getAndIncrement(): Int {
            val current = id
            id += 1
            // The reset happens when the next id reaches range.last, so that value is never
            // returned. For 0..100, returning 99 makes id 100, which resets it to 0, so the ids
            // handed out are 0 to 99.
            if (id >= range.last) {
                id = range.first
            }
            return current
        }
    }

    private val notificationManager = NotificationManagerCompat.from(appContext)
    private val confirmationNotificationId = NotificationId(0..100)
    /**
     * Lies outside the counter's 0 to 99 output, so a tip never replaces a confirmation or
     * transfer notification.
     */
    private val tipPerformanceNotificationId = 100


    init {
        // Ensure notification channels are created
        for (channel in Channel.values()) {
            createNotificationChannel(channel.id, appContext.getString(channel.nameResId), appContext.getString(channel.descriptionResId))
        }
    }


    private fun createNotificationChannel(id: String, name: String, description: String) {
        // Channels only exist from Android 8.0, so older versions skip this and rely on the
        // priority set on each builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = description
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }


    fun showHighPriorityNotification(title: String? = null, message: String? = null, actions: List<Action>? = null) {
        val builder = NotificationCompat.Builder(appContext, Channel.Confirmations.id)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ResourcesCompat.getColor(appContext.resources, R.color.accent, null))

        title?.let {
            builder.setContentTitle(it)
        }

        message?.let {
            builder.setContentText(it)
            // BigTextStyle lets a long message expand past the single collapsed line.
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(it))
        }

        // Channel importance governs Android 8.0 and later; this priority is what older versions
        // use.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setAutoCancel(true)

        actions?.forEach {
            builder.addAction(it.icon, it.name, it.pendingAction)
        }

        val notification = builder.build()
        notificationManager.notify(confirmationNotificationId.getAndIncrement(), notification)
    }

    fun showTransferNotification(transferId: String? = null, pendingTransferId: Long? = null, userId: Long, title: String? = null, message: String? = null, actions: List<Action>? = null) {
        // Exactly one id must be given; passing both or neither throws IllegalArgumentException
        // before anything is built.
        require((pendingTransferId != null) != (transferId != null)) { "Only one value should be provided: transferId or pendingTransferId" }

        val intent = Intent(appContext, MainActivity::class.java)

        // The elvis branch runs only when transferId is null, and the require above then
        // guarantees pendingTransferId is not null.
        transferId?.let {
            intent.putExtra("transferId", it)
        } ?: intent.putExtra("pendingTransferId", pendingTransferId!!)

        intent.putExtra("userId", userId)

        val builder = NotificationCompat.Builder(appContext, Channel.Confirmations.id)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ResourcesCompat.getColor(appContext.resources, R.color.accent, null))

        title?.let {
            builder.setContentTitle(it)
        }

        message?.let {
            builder.setContentText(it)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(it))
        }

        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setAutoCancel(true)

        // The notification's id is the request code, so each notification keeps its own extras.
        val notificationId = confirmationNotificationId.getAndIncrement()
        // FLAG_IMMUTABLE states the intent's mutability explicitly, which newer Android versions
        // demand of every PendingIntent.
        builder.setContentIntent(PendingIntent.getActivity(appContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        actions?.forEach {
            builder.addAction(it.icon, it.name, it.pendingAction)
        }

        val notification = builder.build()
        // Posting with the same id as the request code keeps the notification and its intent
        // paired. After the counter wraps, a reused id replaces whichever older notification still
        // holds it.
        notificationManager.notify(notificationId, notification)
    }


    fun showTipNotification(title: String, message: String) {
        val builder = NotificationCompat.Builder(appContext, Channel.Tips.id)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ResourcesCompat.getColor(appContext.resources, R.color.accent, null))
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        val notification = builder.build()
        notificationManager.notify(tipPerformanceNotificationId, notification)
    }


    /**
     * Returns false when notifications are off for the whole app. On Android 8.0 and later it also
     * returns false when the channel is missing or its importance is NONE, which is how a user
     * switches a single channel off.
     */
    fun areNotificationsEnabled(channel: Channel): Boolean {
        val notificationsEnabled = notificationManager.areNotificationsEnabled()

        if (!notificationsEnabled) {
            return false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelData = notificationManager.getNotificationChannel(channel.id)

            if (channelData == null || channelData.importance == NotificationManager.IMPORTANCE_NONE) {
                return false
            }
        }

        return true
    }
}
