/*
 * Holds an incoming share intent until navigation reports operational and an external handler is
 * registered, then hands the intent to that handler and opens the compose page. Intents with
 * attachments become lists of ContentResolverResult, built by reading each Uri's metadata through
 * FileUtil; one failing item fails the whole batch. Each result can then become a TransferFileDto
 * with a fresh local UUID and a thumbnail Uri. The pending intent and the handler are shared
 * state, and the three methods that touch them are @Synchronized.
 */
package no.valtenor.filemail.app.services.attachment

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri

import androidx.lifecycle.Observer

import java.util.UUID

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.dto.ContentResolverResult
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

class AttachmentService(
    private val appContext: Context,
    private val fileUtil: FileUtil,
    private val navigationService: NavigationService
) {
    /**
     * Latest intent awaiting delivery; calling addPendingAttachments again before delivery
     * replaces the earlier intent.
     */
    private var pendingAttachmentsIntent: Intent? = null
    /**
     * While this is null, intents stay pending, but consumeAttachments still navigates to compose
     * once navigation is operational.
     */
    private var attachmentHandler: ((Intent) -> Unit)? = null

    init {
        // observeForever has no lifecycle owner, so this observer stays registered for the
        // service's lifetime. A null emission passes this check, but consumeAttachments also
        // requires the current value to be true before it acts.
        navigationService.isNavOperational.observeForever { isOperational ->
            if (isOperational != false) {
                consumeAttachments()
            }
        }
    }

    @Synchronized
    fun addPendingAttachments(intent: Intent) {
        // Overwrites any intent still pending, then tries delivery at once.
        this.pendingAttachmentsIntent = intent
        consumeAttachments()
    }

    /**
     * Sets a temporary listener that handles new attachments.
     *
     * If [handler] is non-null, pending attachments are passed on to [handler].
     */
    @Synchronized
    fun setExternalAttachmentsHandler(handler: ((Intent) -> Unit)?) {
        this.attachmentHandler = handler
        // Passing null only clears the handler; delivery is attempted only when a handler is
        // supplied.
        if (handler != null) {
            consumeAttachments()
        }
    }

    /*
     * Passes pending attachments to [attachmentHandler] and navigates to compose page.
     */
    @Synchronized
    private fun consumeAttachments() {
        // The intent waits until navigation is operational. It is cleared only once a handler
        // has received it, so it stays pending until one is set.
        if (pendingAttachmentsIntent != null &&
            navigationService.isNavOperational.value == true
        ) {
            pendingAttachmentsIntent?.let { intent ->
                attachmentHandler?.let {
                    it.invoke(intent)
                    // Cleared only after invoke returns, so if the handler throws, the intent
                    // remains pending for a later attempt.
                    pendingAttachmentsIntent = null
                }
            }
            // Runs only when an intent was pending, after any handler has had it.
            navigationService.navigateTo(NavigationService.MainPage.Compose)
        }
    }

    /**
     * Multi-select pickers can return their picks in clipData rather than data, which is why
     * extractAttachmentsFromIntent checks clipData first.
     */
    fun getFilePickerIntent(): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"

            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
    }

    fun extractAttachmentsFromIntent(intent: Intent): Result<List<ContentResolverResult>> {
        // clipData takes precedence, so an intent that carries both clipData and data yields only
        // the clip items.
        return if (intent.clipData != null) {
            val clipData = intent.clipData!!
            val files = mutableListOf<ContentResolverResult>()

            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                val dataUri = item.uri
                when (val result = extractFileForAttachment(intent, dataUri)) {
                    is Success -> {
                        files.add(result.value)
                    }
                    is Failure -> {
                        // Returns from the whole function on the first failing item; with 3 items
                        // and the second unreadable, the caller gets Failure and no partial list.
                        return Failure(ErrorCode.FailedToResolveAttachment)
                    }
                }
            }

            if (files.size == clipData.itemCount) {
                Success(files)
            } else {
                Failure(ErrorCode.FailedToResolveAttachment)
            }
        } else if (intent.data != null) {
            // The single-Uri case wraps its one result in a list, and a failure is passed on
            // wrapped by Failure(result).
            when (val result = extractFileForAttachment(intent, intent.data!!)) {
                is Success -> Success(listOf(result.value))
                is Failure -> Failure(result)
            }
        } else {
            // Reached when the intent has neither clipData nor data.
            Failure(ErrorCode.IllegalIntentProvided)
        }
    }

    fun prepareTransferFileDto(attachmentFile: ContentResolverResult): TransferFileDto {
        val thumbnailUri = getThumbnailUriForMimeType(attachmentFile.mimeType, attachmentFile.uri)

        // A new random localUuid is made on every call, so preparing the same file twice gives two
        // distinct DTOs. The one thumbnail Uri fills both the small and the large thumbnail.
        return TransferFileDto(
            id = null,
            localUuid = UUID.randomUUID().toString(),
            size = attachmentFile.size,
            uri = attachmentFile.uri,
            fileName = attachmentFile.name,
            smallThumbnailUri = thumbnailUri.toString(),
            largeThumbnailUri = thumbnailUri.toString(),
            hasCustomThumbnail = attachmentFile.mimeType.startsWith("image/"),
            downloadUrl = null,
            mimeType = attachmentFile.mimeType
        )
    }

    fun getThumbnailUriForMimeType(mimeType: String, resource: Uri): Uri {
        // The prefix match ignores case, so "IMAGE/PNG" also counts as an image.
        return if (mimeType.startsWith("image/", true)) {
            // The resource is an image, so the resource url will suffice.
            resource
        } else {
            getThumbnailUriForResource(R.drawable.ic_file_thumbnail)
        }
    }

    fun getThumbnailUriForResource(resId: Int): Uri {
        val resources: Resources = appContext.resources
        // Builds an android.resource Uri of the form package/type/entry, such as
        // drawable/ic_file_thumbnail, which ContentResolver can open like any other Uri.
        return Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(resId))
            .appendPath(resources.getResourceTypeName(resId))
            .appendPath(resources.getResourceEntryName(resId))
            .build()
    }

    /**
     * Extracts file name, size, and type from Uri.
     */
    private fun extractFileForAttachment(
        intent: Intent,
        selectedFileUri: Uri
    ): Result<ContentResolverResult> {
        // Keeps only the read and write grant bits from the intent's flags, since
        // takePersistableUriPermission accepts only those.
        val takeFlags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            // Persisting can throw, for example a SecurityException for a Uri that was not offered
            // as persistable. The error is only printed, and metadata is still read.
            appContext.contentResolver.takePersistableUriPermission(selectedFileUri, takeFlags)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Readable metadata is not enough; the file must also still exist, otherwise a resolve
        // failure is returned.
        return when (val result = fileUtil.readResourceMetadata(appContext, selectedFileUri)) {
            is Success -> {
                // Make sure file exists before we pass it on to the next step.
                if (result.value.fileExists(appContext)) {
                    Success(result.value)
                } else {
                    Failure(ErrorCode.FailedToResolveAttachment)
                }
            }
            is Failure -> Failure(result)
        }
    }
}
