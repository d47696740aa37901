/*
 * Wraps another command so that it runs only when the device is not on a mobile network, or when
 * mobile transfers are allowed in preferences. Otherwise execute shows a question dialog instead,
 * and the dialog's positive answer posts an event on the application bus to open the settings
 * screen. The fragment manager and context given at construction are used only inside execute.
 */
package no.valtenor.filemail.app.ui.helpers;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.enums.NetworkTypeEnum;
import no.valtenor.filemail.app.api.events.ChangeScreenEvent;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.data.helpers.PrefsHelper;
import no.valtenor.filemail.app.ui.fragments.dialogs.QuestionDialogFragment;

public class CommandIfWifiOrAlwaysAllow extends Command
{
    FragmentManager fragmentManager = null;
    Command innerCmd = null;
    Context ctx = null;

    public CommandIfWifiOrAlwaysAllow(Command inner, FragmentManager fragmentManager, Context ctx)
    {
        this.fragmentManager = fragmentManager;
        this.innerCmd = inner;
        this.ctx = ctx;
    }

    public void execute()
    {
        // True only when the network type is MOBILE and the mobile-transfer preference is off; any
        // other network type runs the inner command.
        boolean mobile = ConnectionHelper.getNetworkType(ctx)== NetworkTypeEnum.MOBILE && !PrefsHelper.getIsMobileTransfer(ctx);
        if(mobile)
        {
            String title = ctx.getResources().getString(R.string.mobile_net_active_title);
            String message = ctx.getResources().getString(R.string.mobile_net_active_but_wifi_only);
            String positive = ctx.getResources().getString(R.string.mobile_net_active_opensettings);
            String negative = ctx.getResources().getString(R.string.mobile_net_active_cancel);

            // No answer to the dialog runs the wrapped command, so the user must repeat the action
            // after changing the setting; the null hides the neutral button text.
            QuestionDialogFragment.show(fragmentManager, title, message, positive, negative, null, new QuestionDialogFragment.Callbacks()
            {
                @Override
                public void onPositive()
                {
                    FileMailApplication.getBus().post(new ChangeScreenEvent(R.id.drawer_item_settings));
                }

                @Override
                public void onNegative()
                {
                    // Do nothing
                }

                @Override
                public void onCancelled()
                {

                }

                @Override
                public void onNeutral()
                {

                }
            });
        }
        else
        {
            // Called directly in the caller's thread, with no dialog shown.
            innerCmd.execute();
        }
    }
}
