/*
 * Decides when to ask the user to rate the app, using persisted counters of foreground entries and
 * successful uploads. When a counter hits a trigger value, an empty event is posted on
 * displayRatingPopup for an observer to show the prompt. Once the user rates or declines, the flag
 * is stored and no prompt ever appears again. lastAsked is held only in memory, so the one-day
 * pause after a prompt starts over when the process restarts.
 */
package no.valtenor.filemail.app.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import no.valtenor.filemail.app.arch.SingleLiveEvent
import org.joda.time.DateTime

class RatingService(private val appContext: Context, private val preferencesService: SharedPreferencesService) {

    companion object {
        private const val SHOULD_ASK_TO_RATE = "no.valtenor.filemail.app.services.RatingService.SHOULD_ASK_TO_RATE"

        private const val FOREGROUND_COUNTER = "no.valtenor.filemail.app.services.RatingService.FOREGROUND_COUNTER"
        private const val SUCCESSFUL_UPLOADS_COUNTER = "no.valtenor.filemail.app.services.RatingService.SUCCESSFUL_UPLOADS_COUNTER"
    }

    /**
     * Read once at construction; afterwards only dontAskAgain changes it.
     */
    private var shouldAsk = preferencesService.getBoolean(SHOULD_ASK_TO_RATE, true)
    private var lastAsked: DateTime? = null

    val displayRatingPopup = SingleLiveEvent<Void?>()
    val openRatingScreen = SingleLiveEvent<Intent>()


    fun onForeground() {
        // Counting only happens when asking is allowed, so foreground entries made within a day of
        // the last prompt are not counted at all.
        if (shouldAsk && (lastAsked == null || !lastAsked!!.isAfter(DateTime.now().minusDays(1)))) {
            val counter = preferencesService.getInt(FOREGROUND_COUNTER, 0) + 1
            preferencesService.put(FOREGROUND_COUNTER, counter)

            // Prompts on the 10th and 50th counted entry and then on every multiple of 100: 100,
            // 200 and so on.
            if (counter == 10 || counter == 50 || counter % 100 == 0) {
                lastAsked = DateTime.now()
                displayRatingPopup.postValue(null)
            }
        }
    }


    fun onSuccessfulUpload() {
        if (shouldAsk && (lastAsked == null || !lastAsked!!.isAfter(DateTime.now().minusDays(1)))) {
            val counter = preferencesService.getInt(SUCCESSFUL_UPLOADS_COUNTER, 0) + 1
            preferencesService.put(SUCCESSFUL_UPLOADS_COUNTER, counter)

            // Prompts after the first counted upload and then after every third: 3, 6, 9 and so
            // on.
            if (counter == 1 || counter % 3 == 0) {
                lastAsked = DateTime.now()
                displayRatingPopup.postValue(null)
            }
        }
    }


    fun ratingRequested() {
        dontAskAgain()

        // The market scheme opens this package's page in the Play Store app. The intent is only
        // posted, and the observer of openRatingScreen has to start it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appContext.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

        openRatingScreen.postValue(intent)
    }

    fun dontAskAgainRequested() {
        dontAskAgain()
    }


    private fun dontAskAgain() {
        shouldAsk = false
        preferencesService.put(SHOULD_ASK_TO_RATE, false)
    }
}
