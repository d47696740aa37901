/*
 * Decides when to offer the rating prompt and shows it as a question dialog. The prompt appears
 * only when at least one day has passed since the stored last show time and the stored show flag
 * is still on. Showing it stores the current time first. The negative and neutral answers turn the
 * flag off for good, while the positive and cancel answers only log, so the prompt can return a
 * day later.
 */
package no.valtenor.filemail.app.ui.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.data.helpers.PrefsHelper;
import no.valtenor.filemail.app.ui.fragments.dialogs.QuestionDialogFragment;

import org.joda.time.DateTime;

public class RateBoxHelper {

    /**
     * Returns true when the dialog was shown. Because the show time is saved before the dialog
     * appears, a second call on the same day returns false even if the user has not answered yet.
     */
    public static boolean showIfPossible(final Context context, FragmentManager fragmentManager) {
        if(IsPossibleToShow(context)) {
            PrefsHelper.setRateBoxLastShowTime(context, (new DateTime()).getMillis());

            QuestionDialogFragment.show(fragmentManager,
                    context.getString(R.string.rate_box_title),
                    context.getString(R.string.rate_box_message),
                    context.getString(R.string.rate_box_later),
                    context.getString(R.string.rate_box_do),
                    context.getString(R.string.rate_box_dont),
                    new QuestionDialogFragment.Callbacks() {
                        @Override
                        public void onNegative() {
                            LogHelper.LogMessage("onNegative");

                            // Turns the prompt off, then opens the app's store listing by package
                            // name. It falls back to the web listing when no activity handles the
                            // store link.
                            PrefsHelper.setShowRateBox(context, false);

                            String packageName = context.getPackageName();

                            final Intent rateIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id=" + packageName));
                            try {
                                context.startActivity(rateIntent);
                            } catch (ActivityNotFoundException e) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        }

                        @Override
                        public void onPositive() {
                            LogHelper.LogMessage("onPositive");
                        }

                        @Override
                        public void onCancelled() {
                            LogHelper.LogMessage("onCancelled");
                        }

                        @Override
                        public void onNeutral() {
                            LogHelper.LogMessage("onNeutral");

                            // Turns the prompt off and opens a mail composer; if no activity can
                            // handle mail, the failure is only logged.
                            PrefsHelper.setShowRateBox(context, false);
                            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                            emailIntent.setData(Uri.parse("mailto:support@mail.example"));
                            try {
                                context.startActivity(emailIntent);
                            } catch (ActivityNotFoundException e) {
                                LogHelper.LogMessage("No activity to handle mail intent");
                            }
                        }
                    });
            return true;
        }

        return false;
    }

    private static boolean IsPossibleToShow(Context context) {
        // For example, a last show time of Monday 10:00 becomes Tuesday 10:00, so the prompt is
        // allowed again only after that moment.
        DateTime lastSeen = (new DateTime(PrefsHelper.getRateBoxLastShowTime(context))).plusDays(1);
        LogHelper.LogMessage("date:" + lastSeen.toString());

        return lastSeen.isBeforeNow() && PrefsHelper.getShowRateBox(context);
    }

}
