package no.valtenor.filemail.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.fragments.TransferDetailFragment;
import no.valtenor.filemail.app.ui.helpers.SavedInstanceWrapper;

import org.joda.time.DateTime;

/**
 * The toolbar shows the transfer's counterpart addresses and creation time; the transfer itself is
 * shown by TransferDetailFragment.
 */
public class TransferDetailActivity extends ActionBarBaseActivity {
    private static final String TAG_DATA = "TransferDetailActivityTAG";

    private Repository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = FileMailApplication.getRepository();

        setContentView(R.layout.activity_transfer_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView details = (TextView) toolbar.findViewById(R.id.toolbar_details);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing id defaults to 0. An unknown transfer leaves the title and details empty.
            Transfer transfer = repository.getTransfer(extras.getInt("extra_transfer_id", 0));
            if (transfer != null) {
                // Sent transfers show recipients and received ones show senders.
                String to = transfer.isSent() ?
                        transfer.getToEmails(true) :
                        transfer.getFromEmails(true);

                title.setText(TextUtils.isEmpty(to) ? getString(R.string.common_unknown) : to);
                DateTime dt = new DateTime(transfer.getCreateDate().getTime());
                // Unpadded day, short month name, year, then 24-hour time.
                details.setText(dt.toString("d MMM y, HH:mm"));
            }
        }

        // Set the ActionBar toolbar to be this toolbar instead of the default, to resemble Material Design apps, using methods in the appcompat library.
        setSupportActionBar(toolbar);

        // Display a home button (not hamburger) on the left side of the ActionBar, to indicate that the current level of navigation allows for
        // hierarchical navigation "up" to a previous level of navigation and an option to implement this.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Create fragment and give it an argument specifying the transfer it should show
        if (savedInstanceState == null) {
            // The fragment is added only on first creation, so the fragment manager does not end
            // up holding a second copy.
            Bundle arguments = new Bundle();
            arguments.putInt("extra_transfer_id", getIntent().getIntExtra("extra_transfer_id", 0));
            // Tells the fragment to handle the options menu itself.
            arguments.putBoolean("EXTRA_HANDLE_OPTIONS_IN_FRAGMENT", true);
            // Auto-download defaults to false when the intent lacks the extra.
            arguments.putBoolean("extra_transfer_auto_download", getIntent().getBooleanExtra("extra_transfer_auto_download", false));
            TransferDetailFragment fragment = new TransferDetailFragment();
            fragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.transfer_detail_container, fragment)
                    .commit();
        }
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    // On Save instance state.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle is cleared, then the default state, including fragments, is saved into it.
        if (outState != null) {
            // The bundle is emptied before super saves the activity and fragment state into it.
            outState.clear();
        }
        super.onSaveInstanceState(outState);
    }

    // On restoring instance state.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore last state from fragment.
        Bundle data = SavedInstanceWrapper.getInstance().getFragment(TAG_DATA).popData();
        if (data != null) {
            super.onRestoreInstanceState(data);
        }
    }
}
