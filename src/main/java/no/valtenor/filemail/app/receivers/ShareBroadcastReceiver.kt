package no.valtenor.filemail.app.receivers

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Broadcast receiver that captures the app the user chose to share with.
 * The chosen component may be missing, in which case the event is logged without extras.
 */
class ShareBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context?, intent: Intent?) {
        // EXTRA_CHOSEN_COMPONENT is delivered only from API 22 on, hence the strict check. On API
        // 21 and below no share event is logged at all.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val analyticsService: AnalyticsService by inject()

            val extras = intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)?.let {
                val bundle = Bundle()
                // The chosen app's package name is reported as the content type parameter.
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, it.packageName)
                bundle
            }

            analyticsService.logEvent(AnalyticsService.Event.Share, extras)
        }
    }
}
