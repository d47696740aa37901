/*
 * Hosts a file browser page whose state lives in FileExplorerViewModel. That view model is built
 * from a document tree URI and a relative directory name passed as intent extras. The activity
 * observes the view model's edit mode, subtitle text and deletion dialog state, and mirrors them
 * into a support ActionMode and a reusable AlertDialog. Action menu clicks, back presses and the
 * closing of the action mode are all passed back to the view model, which keeps the selection
 * logic.
 */
package no.valtenor.filemail.app.ui.activities

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.core.content.res.ResourcesCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Observer
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.ActivityFileExplorerBinding
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.ui.activities.base.BasePageActivity
import no.valtenor.filemail.app.ui.dialogs.getDeletionConfirmationDialog
import no.valtenor.filemail.app.viewmodels.page.FileExplorerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FileExplorerActivity : BasePageActivity<ActivityFileExplorerBinding, FileExplorerViewModel>() {

    companion object {
        const val EXTRA_INITIAL_DIR = "EXTRA_INITIAL_DIR"
        const val EXTRA_RELATIVE_DIR_NAME = "EXTRA_RELATIVE_DIR_NAME"
    }

    private var fileDeletionConfirmationDialog: AlertDialog? = null
    private var currentActionMode: ActionMode? = null
    override val layoutId: Int = R.layout.activity_file_explorer
    /**
     * Koin runs this lambda when viewModel is first used. It supplies the tree DocumentFile built
     * from EXTRA_INITIAL_DIR and the EXTRA_RELATIVE_DIR_NAME string, in that order.
     */
    override val viewModel: FileExplorerViewModel by viewModel {
        try {
            parametersOf(
                DocumentFile.fromTreeUri(this@FileExplorerActivity, Uri.parse(intent.getStringExtra(EXTRA_INITIAL_DIR))),
                intent.getStringExtra(EXTRA_RELATIVE_DIR_NAME)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            parametersOf()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Toolbar
        binding.toolbarLayout.toolbar?.title = ""
        // The toolbar title is hidden by making it empty and transparent, so only the close icon
        // and menu show.
        binding.toolbarLayout.toolbar?.setTitleTextColor(ResourcesCompat.getColor(resources, android.R.color.transparent, null))
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Edit mode listener
        this.viewModel.editModeEnabled.observe(this, Observer { enabled ->
            if (enabled == null)
                return@Observer

            // Entering edit mode starts a new action mode that uses actionModeCallback. Leaving
            // edit mode finishes the current action mode and drops the reference. Null values are
            // ignored, so the current mode stays as it is.
            currentActionMode =
                if (enabled)
                    startSupportActionMode(actionModeCallback)
                else {
                    currentActionMode?.finish()
                    null
                }
        })

        // Title listener
        this.viewModel.actionModeTitle.observe(this, Observer { title ->
            currentActionMode?.subtitle = title
        })

        // File removal confirmation listener
        viewModel.fileRemovalConfirmationDialog.observe(this, Observer { dialogViewModel ->
            if (dialogViewModel != null) {
                // The dialog is built from the first dialogViewModel and reused on every later
                // show. A null value only dismisses it.
                if (fileDeletionConfirmationDialog == null)
                    fileDeletionConfirmationDialog = getDeletionConfirmationDialog(this, dialogViewModel)

                fileDeletionConfirmationDialog?.show()
            } else
                fileDeletionConfirmationDialog?.dismiss()
        })
    }

    override fun onStart() {
        super.onStart()
        // The screen is reported on every start, including a return from the background.
        analyticsService.setCurrentScreen(AnalyticsService.Screen.FileExplorer)
    }

    override fun onBackPressed() {
        // The default back behaviour runs only when the view model reports that it did not handle
        // the press.
        if (!viewModel.backPressed())
            super.onBackPressed()
    }

    val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.title = getString(R.string.fileExplorer_actionMode_title)
            // The subtitle is set here because currentActionMode is still null while the mode is
            // being created, so the title observer cannot reach it yet.
            mode?.subtitle = viewModel.actionModeTitle.value
            mode?.menuInflater?.inflate(R.menu.explorer_action_mode, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Returning false tells the framework that the menu was not changed.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            // Returning true marks the item as handled. Unknown items return false and are left to
            // the framework.
            return when (item?.itemId) {
                R.id.action_delete -> {
                    viewModel.deleteClicked()
                    true
                }
                R.id.action_selectAll -> {
                    viewModel.selectAllFilesClicked()
                    true
                }
                else -> false
            }
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // This is called both when the user closes the mode and after finish() in the edit
            // mode observer. Either way, the view model learns that edit mode has ended.
            viewModel.editModeClosed()
        }
    }
}
