/*
 * Shows the compose screen as one RecyclerView whose first row is the view model's composeHeader
 * and whose later rows are the picked attachments, plus a send button inside fabLayout. The
 * fragment binds to an activity-scoped ComposeViewModel. It observes that view model's LiveData on
 * the view lifecycle, launches the file picker intent from AttachmentService and passes the result
 * back, rebuilds the list with a DiffUtil pass whenever attachments change, and shows or dismisses
 * dialogs as flags flip. The header binding exists only after the adapter creates it, so setup
 * that needs the header waits on its LiveData, and all other header access uses nullable calls.
 * Taps on empty space in the list are caught by a gesture detector and reported to the view model.
 */
package no.valtenor.filemail.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.FragmentComposeBinding
import no.valtenor.filemail.app.databinding.FragmentComposeHeaderBinding
import no.valtenor.filemail.app.databinding.GenericDiffUtil
import no.valtenor.filemail.app.databinding.VerticalSpacingDecoration
import no.valtenor.filemail.app.model.dto.ContactDto
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.ui.adapters.ComposeRecyclerAdapter
import no.valtenor.filemail.app.ui.dialogs.getConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getDeletionConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getFreeLimitReachedDialog
import no.valtenor.filemail.app.ui.dialogs.getLoginDialog
import no.valtenor.filemail.app.ui.dialogs.getTransferOptionsDialog
import no.valtenor.filemail.app.ui.dialogs.getTransferSizeLimitReachedDialog
import no.valtenor.filemail.app.ui.view.TabToggle
import no.valtenor.filemail.app.utils.FilterAdapter
import no.valtenor.filemail.app.viewmodels.page.ComposeViewModel
import org.koin.android.ext.android.getKoin

class ComposeFragment : BasePageFragment<FragmentComposeBinding, ComposeViewModel>() {

    // region INITIALIZATION
    override val viewModel: ComposeViewModel by lazy {
        // Scoped to the host activity rather than to the fragment, so attachments, recipients and
        // dialog flags outlive the destruction and recreation of this fragment's view.
        activityViewModel(ComposeViewModel::class, null, null)
    }

    override val layoutId = R.layout.fragment_compose

    /**
     * Request code that onActivityResult matches to recognise results from the file picker.
     */
    private val REQUEST_PICK_FILES = 20001

    /**
     * Read fresh from the adapter on each access. It is null until the header row has been bound,
     * so every caller uses safe calls.
     */
    val headerBinding: FragmentComposeHeaderBinding? get() = recyclerAdapter.headerBinding.value

    /**
     * Built in onCreate, so it outlives individual views. Only its viewLifecycleOwner is swapped
     * per view.
     */
    lateinit var recyclerAdapter: ComposeRecyclerAdapter

    private val attachmentService: AttachmentService by lazy {
        getKoin().rootScope.get<AttachmentService>()
    }

    /**
     * Created on first show and reused afterwards, so repeated flag changes reopen the same dialog
     * instead of stacking new ones.
     */
    private var loginDialog: AlertDialog? = null
    private var transferOptionsDialog: AlertDialog? = null
    // endregion

    // region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Add header views to the list.
        recyclerAdapter = ComposeRecyclerAdapter(listOf(viewModel.composeHeader))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the layout and sets binding, and the three setup calls below
        // rely on that.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        setupViews()
        attachToViewModel()
        setupRecyclerView()

        return view
    }

    override fun onStart() {
        super.onStart()
        analyticsService.setCurrentScreen(AnalyticsService.Screen.New)
    }

    override fun onDestroyView() {
        // Drops the adapter's reference to the lifecycle owner of the view being destroyed. The
        // touch listener is detached before super tears down the binding.
        recyclerAdapter.viewLifecycleOwner = null
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_PICK_FILES -> {
                // A successful result without data is dropped silently.
                if (data != null) viewModel.onAttachmentsPicked(data)
            }

        }
    }

    // endregion

    // region SETUP
    private fun setupRecyclerView() {
        // The adapter uses this owner for its own observers, and onDestroyView clears it again.
        recyclerAdapter.viewLifecycleOwner = viewLifecycleOwner

        with(binding.recyclerView) {
            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(this@ComposeFragment.context)
        }

        binding.recyclerView.addOnItemTouchListener(itemTouchListener)

        // Runs each time the adapter publishes a header binding, including a new one after the
        // view is recreated. This repeats the tab, adapter and recipient setup on the fresh views.
        recyclerAdapter.headerBinding.observe(viewLifecycleOwner, Observer {
            // Tab ids are the TransferType ordinals, so the TabToggle selection maps straight back
            // to Email or Link.
            it?.tabToggle?.setup(viewLifecycleOwner, arrayOf(
                TabToggle.Tab(
                    ComposeViewModel.TransferType.Email.ordinal,
                    getString(R.string.compose_label_sendAsEmail),
                    R.drawable.ic_tab_email
                ),
                TabToggle.Tab(
                    ComposeViewModel.TransferType.Link.ordinal,
                    getString(R.string.compose_label_sendAsLink),
                    R.drawable.ic_tab_link
                )
            ).toList())
            it?.inputTo?.setAdapter(prepareContactsAdapter(viewModel.contacts.value ?: listOf()))
            // Assumes emailsTo already holds a value. A null value would throw here.
            it?.inputTo?.emails = viewModel.emailsTo.value!!

        })

        // The guard adds the spacing decoration only once, even if this setup runs again on the
        // same RecyclerView.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                VerticalSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.default_vertical_spacing)
                )
            )
        }

    }

    private fun setupViews() {
        binding.sendButton.setOnClickListener {
            // Turns any half-typed address into a token first, so text the user has not confirmed
            // still reaches the view model before sending.
            headerBinding?.inputTo?.tokenizeInput()
            headerBinding?.inputFrom?.tokenizeInput()
            viewModel.sendClicked()
        }

        // Move the fab up a bit if the keyboard is shown, so it becomes visible again.
        binding.layoutAwareViewGroup.isKeyboardVisible.observe(viewLifecycleOwner, Observer {
            // For example, an 800 px keyboard and a 150 px bottom bar give 650 px of extra margin.
            // When the keyboard is hidden the margin falls back to fab_margin alone.
            val extraPadding = if (it == true) binding.layoutAwareViewGroup.getKeyboardHeight() -
                    resources.getDimensionPixelSize(R.dimen.bottom_nav_bar_height) else 0

            (binding.fabLayout.layoutParams as FrameLayout.LayoutParams).bottomMargin =
                resources.getDimensionPixelSize(R.dimen.fab_margin) + extraPadding
            // Changing the margin in place does not trigger a layout pass, so one is requested
            // explicitly.
            binding.fabLayout.requestLayout()
        })

    }

    private fun attachToViewModel() {
        viewModel.openFilePicker.observe(viewLifecycleOwner, Observer {
            // Completes pending input before leaving for the picker, so typed text is kept as a
            // recipient.
            headerBinding?.inputTo?.performCompletion()
            headerBinding?.inputFrom?.performCompletion()
            startActivityForResult(attachmentService.getFilePickerIntent(), REQUEST_PICK_FILES)
        })

        viewModel.attachments.observe(viewLifecycleOwner, Observer {
            // The header always stays at position 0. For example, old [header, a] and new [header,
            // a, b] diff to a single insert at position 2.
            val items = listOf(viewModel.composeHeader) + it
            val result = DiffUtil.calculateDiff(GenericDiffUtil(
                recyclerAdapter.items,
                items
            ))
            // The new list is assigned before dispatching, so the adapter's update callbacks read
            // the new items.
            recyclerAdapter.items = items
            result.dispatchUpdatesTo(recyclerAdapter)
        })

        viewModel.contacts.observe(viewLifecycleOwner, Observer {
            headerBinding?.inputTo?.setAdapter(prepareContactsAdapter(it))
            // Re-applies the current recipients after swapping the suggestion adapter, so they
            // still appear in the header.
            headerBinding?.inputTo?.emails = viewModel.emailsTo.value!!
        })

        viewModel.progressDialogVisible.observe(viewLifecycleOwner, Observer {
            if (it) {
                hideKeyboard()
            }
        })

        viewModel.transferOptionsDialogVisible.observe(viewLifecycleOwner, Observer {
            // Without a host activity the dialog is neither built nor shown, and a false flag
            // dismisses any open instance.
            if (it && getHostActivity() != null) {
                hideKeyboard()
                if (transferOptionsDialog == null)
                    transferOptionsDialog = getTransferOptionsDialog(
                        getHostActivity()!!,
                        viewModel.transferOptionsViewModel
                    )
                showDialog(transferOptionsDialog!!)
            } else {
                transferOptionsDialog?.dismiss()
            }

        })

        // Follows the same show-or-dismiss pattern as the transfer options dialog, except that the
        // keyboard is left open.
        viewModel.loginDialogVisible.observe(viewLifecycleOwner, Observer {
            if (it && getHostActivity() != null) {
                if (loginDialog == null)
                    loginDialog = getLoginDialog(
                        getHostActivity()!!, viewModel
                            .loginViewModel
                    )
                showDialog(loginDialog!!)
            } else {
                loginDialog?.dismiss()
            }
        })


        // Each remaining dialog goes through handleDialogControlObservable with a factory that
        // builds it from the host activity and a view model.
        handleDialogControlObservable(viewModel.maxTransferSizeReachedDialogVisible) { activity, vm ->
            getTransferSizeLimitReachedDialog(
                activity,
                vm
            )
        }

        handleDialogControlObservable(viewModel.errorDialogVisible) { activity, vm ->
            getConfirmationDialog(
                activity,
                vm
            )
        }

        handleDialogControlObservable(viewModel.clearFilesDialogVisible) { activity, vm ->
            getDeletionConfirmationDialog(
                activity,
                vm
            )
        }

        handleDialogControlObservable(viewModel.signupDialogVisible) { activity, vm ->
            getFreeLimitReachedDialog(
                activity,
                vm
            )
        }

    }

    // endregion

    // region UTILITIES

    private val gestureDetector =
        GestureDetectorCompat(context, object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent) {}
            // Claims the gesture only when the touch starts outside every child view. Touches on
            // rows or the header return false and reach those views normally.
            override fun onDown(e: MotionEvent): Boolean {
                return binding.recyclerView.findChildViewUnder(e.x, e.y) == null
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // A tap that lands in empty space below the items counts as a click on the
                // attachments list.
                return if (binding.recyclerView.findChildViewUnder(e.x, e.y) == null) {
                    viewModel.emptyAttachmentsListClicked()
                    true
                } else false
            }

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent) {}
            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean = false

        })

    /**
     * Sends every RecyclerView touch through gestureDetector. Because it intercepts only when the
     * detector returns true, children keep their own touches.
     */
    private val itemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            gestureDetector.onTouchEvent(e)
        }

        // Returning true here takes the rest of the gesture away from the children, which happens
        // only for touches that start in empty space.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return gestureDetector.onTouchEvent(e)
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }

    /**
     * Builds a new suggestion adapter from the given contact list, and callers build a new one
     * whenever the contacts change.
     */
    private fun prepareContactsAdapter(contacts: List<ContactDto>): FilterAdapter<ContactDto> {
        // Contact suggestions are filtered through the view model's email validation
        return object : FilterAdapter<ContactDto>(
            context,
            R.layout.item_contact_suggestion,
            contacts
        ) {
            override fun keepObject(obj: ContactDto, mask: String): Boolean {
                // A contact is kept only if the view model accepts it for the typed mask.
                return viewModel.validateToEmail(obj, mask)
            }
        }
    }


    // endregion

}
