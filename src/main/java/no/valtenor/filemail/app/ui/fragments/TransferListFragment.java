/*
 * Shows the transfers of one direction, sent or received, for the active user, and lets the host
 * activity open a completed one. onAttach registers on the event bus and takes the activity as
 * Callbacks. onCreate fills a sorted TransferAdapter from the Repository cache, onCreateView wires
 * the list, empty text and pull-to-refresh, and onViewCreated restores or resolves the selected
 * row. Pulling to refresh starts a GetTransfersJob whose progress and completion arrive through
 * onGetTransfersResultEvent, which either appends single transfers or rebuilds the adapter. The
 * selected row lives in mActivatedPosition, which the click handler, state saving and
 * onRefreshDetails all share, and onRefreshDetails reports it to the activity.
 */
package no.valtenor.filemail.app.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Subscribe;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.events.GetTransfersResultEvent;
import no.valtenor.filemail.app.api.jobs.GetTransfersJob;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.enums.TransferTypeEnum;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.adapters.TransferAdapter;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

/**
 * A list fragment representing a list of Transfers. This fragment also supports
 * layouts with a details container by allowing list items to be given an
 * 'activated' state upon selection.
 * Activities containing this fragment MUST implement the
 * {@link Callbacks} interface.
 */
public class TransferListFragment extends Fragment implements NewEmailFragment.Callbacks, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    private static final String TAG = "TransferListFragment";
    private static final String TAG_DATA = TAG + "_DATA";
    /**
     * Tags for the two instances, "TransferListFragment_SENT" and "TransferListFragment_RECEIVED".
     */
    public static final String TAG_SENT = TAG + "_SENT";
    public static final String TAG_RECEIVED = TAG + "_RECEIVED";
    /**
     * Id of the active user, left null when none is active; onRefresh uses null to reload only
     * local data instead of starting a server job.
     */
    private Integer mUserId;
    private TransferTypeEnum mType;
    /**
     * Transfer id passed in the arguments to open on start; 0 means none, and onRefreshDetails
     * resets it to 0 so it is acted on once.
     */
    private int mToOpenTransferId;
    private TransferAdapter mTransferAdapter;
    private Repository repository;
    private TextView mEmptyInfo;
    private SwipeRefreshLayout mPullToRefreshLayout;
    /**
     * The host activity while attached, and the no-op object after onDetach.
     */
    private Callbacks mCallbacks;
    /**
     * Index of the selected row in mTransferAdapter, or INVALID_POSITION when nothing is selected.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;
    /**
     * Found only in layouts that contain a details pane and null in single-pane layouts, which
     * changes how onRefreshDetails behaves.
     */
    private ViewGroup detailsContainer;
    private ListView mListView;

    /**
     * A no-op callback object used while the fragment is not attached to an activity.
     */
    private Callbacks mTransferDetailCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(Transfer transfer, TransferTypeEnum transferType) {

        }

        @Override
        public void swipeToFragment(TransferTypeEnum transferTypeEnum) {

        }
    };

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {

        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(Transfer transfer, TransferTypeEnum type);

        /**
         * Callback for when swipe is used for opening a tab
         */
        public void swipeToFragment(TransferTypeEnum tabFocused);
    }

    /**
     * Re-sends the selected transfer to the activity when a row is selected and either a transfer
     * was requested through the arguments or a details pane is shown, so a single-pane layout
     * restored from saved state opens nothing by itself.
     */
    public void onRefreshDetails() {

        if (mActivatedPosition != ListView.INVALID_POSITION && (mToOpenTransferId != 0 || detailsContainer != null)) {
            // Guards against a list that shrank since the position was stored; for example,
            // position 5 with only 3 items is skipped.
            if (mTransferAdapter.getCount() > mActivatedPosition) {
                mCallbacks.onItemSelected(mTransferAdapter.getItem(mActivatedPosition), mType);
            }
        }
        // Consumed after the first call, so later calls only re-select in the two-pane layout.
        mToOpenTransferId = 0;

    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TransferListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = FileMailApplication.getRepository();
        // getArguments must be non-null here; the type arrives as an int key and a missing
        // transfer id reads as 0.
        mType = TransferTypeEnum.fromInt(getArguments().getInt("extra_type"));
        mToOpenTransferId = getArguments().getInt("extra_transfer_id");

        new GetTransfersJob(getActivity(), repository);

        // Without an active user mUserId stays null and the repository is queried with null.
        User user = repository.getActiveUser();
        if (user != null) {
            mUserId = user.getId();
        }

        // The adapter is filled from cached data and sorted before any view exists, so the list
        // shows at once while onRefresh fetches fresh data.
        mTransferAdapter = new TransferAdapter(getActivity(), repository.getTransfers(mType, mUserId), repository, getResources(), mType);
        mTransferAdapter.sortCollection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the fragment layout
        View view = inflater.inflate(R.layout.fragment_transfer_list, container, false);

        mListView = (ListView) view.findViewById(R.id.transfer_list);
        mListView.setAdapter(mTransferAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only Complete transfers open; any other state shows a toast and leaves the
                // selection unchanged.
                if (mTransferAdapter.getItem(position).getTransferState() == TransferStateEnum.Complete) {
                    mCallbacks.onItemSelected(mTransferAdapter.getItem(position), mType);
                    mActivatedPosition = position;
                } else {
                    Toast.makeText(getActivity(), R.string.error_transfer_is_being_send, Toast.LENGTH_SHORT).show();
                }
            }
        });


        mEmptyInfo = (TextView) view.findViewById(R.id.transfer_list_empty);
        mEmptyInfo.setText(R.string.fragment_list_empty_text_anonymous);
        // The empty text is visible only when the adapter holds zero transfers.
        mEmptyInfo.setVisibility(mTransferAdapter.getCount() > 0 ? TextView.GONE : TextView.VISIBLE);
        mPullToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        mPullToRefreshLayout.setOnRefreshListener(this);

        // Sent and received fragments inflate the same layout, so the detail container gets a
        // distinct id per type to keep the two instances apart.
        detailsContainer = (ViewGroup) view.findViewById(R.id.transfer_detail_container);
        if (detailsContainer != null) {

            // Make sure our UI is in the correct state.
            setActivateOnItemClick(true);
            if (mType == TransferTypeEnum.Sent) {
                detailsContainer.setId(R.id.transfer_detail_container_sent);
            } else {
                detailsContainer.setId(R.id.transfer_detail_container_received);
            }

        }

        if (mToOpenTransferId != 0) {
            // Turns the requested transfer id into a row index; onViewCreated then checks that row
            // and onRefreshDetails opens it.
            mActivatedPosition = mTransferAdapter.getTransferPosition(mToOpenTransferId);
            LogHelper.LogMessage("mActivatedPosition" + mActivatedPosition);
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must be paired with the unregister in onDetach; bus events can arrive from here on.
        FileMailApplication.getBus().register(this);
        // Get tracker.
        Tracker t = FileMailApplication.getTracker(FileMailApplication.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName(mType == TransferTypeEnum.Received ? "Received Files" : "Sent Files");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // Throws IllegalStateException when the host does not implement Callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement mFragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        // The no-op callbacks keep calls made after detaching from reaching the old activity.
        mCallbacks = mTransferDetailCallbacks;
        FileMailApplication.getBus().unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the Activity was destroyed/recreated, this bundle will contain the previous state
        if (savedInstanceState != null) {
            // Saved state wins over the arguments: clearing mToOpenTransferId stops the requested
            // transfer from replacing the restored selection.
            if (savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
                mToOpenTransferId = 0;
                setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
            }
        } else {
            // Otherwise activate the position of the transfer requested in the arguments
            if (mActivatedPosition != ListView.INVALID_POSITION && mToOpenTransferId != 0) {
                setActivatedPosition(mActivatedPosition);
                mCallbacks.swipeToFragment(mType);
            }
        }
        // Runs in both cases, so a pending selection is reported once the view exists.
        onRefreshDetails();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only for a real selection, so its absence on restore means nothing
        // was selected.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }

    }

    /**
     * Turns on activate-on-item-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        mListView.setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }

    /**
     * INVALID_POSITION unchecks the previously stored row and any other value checks the new row;
     * the position is stored even before the list view exists.
     */
    private void setActivatedPosition(int position) {
        if (mListView != null) {
            if (position == ListView.INVALID_POSITION) {
                mListView.setItemChecked(mActivatedPosition, false);
            } else {
                mListView.setItemChecked(position, true);
            }
        }

        mActivatedPosition = position;
    }

    @Override
    public void onEmailSent(boolean hasFailedTransfers) {
        // The failure flag is ignored, and the list is reloaded from the repository either way.
        onListRefresh();
    }

    /**
     * Replaces the adapter with a fresh, sorted one built from the repository rather than updating
     * the old one, and stops the refresh spinner. Any exception, such as one from a view field
     * that is still null before onCreateView, is caught and printed.
     */
    public void onListRefresh() {

        try {
            if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing()) {
                mPullToRefreshLayout.setRefreshing(false);
            }
            mTransferAdapter = new TransferAdapter(getActivity(), repository.getTransfers(mType, mUserId), repository, getResources(), mType);
            mTransferAdapter.sortCollection();
            mEmptyInfo.setVisibility(mTransferAdapter.getCount() > 0 ? TextView.GONE : TextView.VISIBLE);
            mPullToRefreshLayout.setRefreshing(false);
            mListView.setAdapter(mTransferAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the pull-to-refresh gesture.
     */
    @Override
    public void onRefresh() {
        LogHelper.LogMessage("onRefreshStarted");
        if (mUserId != null) {
            // Results come back as GetTransfersResultEvent on the bus; the ordinal tells the job
            // which type to load.
            new GetTransfersJob(getActivity(), repository).startJobService(mType.ordinal()); // GetTransfersJob loads the data from the server
        } else {
            // Without a user there is nothing to fetch, so reloading local data is what stops the
            // spinner.
            onListRefresh();
        }

    }

    // ----------------------------------
    // GetTransferResults callbacks
    // ----------------------------------

    @Subscribe
    public void onGetTransfersResultEvent(GetTransfersResultEvent event) {
        // On completion the list of the matching type reloads in full; the other list only stops
        // its spinner if it is running.
        if ("no.valtenor.filemail.app.api.jobs.ACTION_REFRESH_FINISH".equals(event.getAction())) {
            if (mType == event.getType()) {
                onListRefresh();
            } else if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing()) {
                mPullToRefreshLayout.setRefreshing(false);
            }
        }

        // Progress events may carry a single transfer, which is appended without re-sorting when
        // its direction matches this list and its user id equals mUserId, with a missing user
        // counted as 0. For example, with mUserId 7 the received list adds a received transfer of
        // user 7 and skips one of user 3.
        if ("no.valtenor.filemail.app.api.jobs.ACTION_REFRESH".equals(event.getAction())) {
            if (mType == event.getType()) {
                if (mPullToRefreshLayout != null && !mPullToRefreshLayout.isRefreshing()) {
                    mPullToRefreshLayout.setRefreshing(true);
                }

                Transfer t = event.getTransfer();
                // mUserId must be non-null whenever a transfer arrives here, since intValue is
                // called on it.
                if (t != null && ((mType == TransferTypeEnum.Received && t.isReceived()) || (mType == TransferTypeEnum.Sent && t.isSent()))
                        && mUserId.intValue() == (t.getUser() != null ? t.getUser().getId() : 0)) {
                    mTransferAdapter.add(t);
                    mTransferAdapter.notifyDataSetChanged();
                    mEmptyInfo.setVisibility(mTransferAdapter.getCount() > 0 ? TextView.GONE : TextView.VISIBLE);
                }

            } else if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing()) {
                mPullToRefreshLayout.setRefreshing(false);
            }
        }
    }
}
