/*
 * Presenter for an avatar edit screen that keeps at most one local image file in attachmentFile
 * and reports changes to an AvatarEditView. Camera and gallery clicks check permissions through
 * PermissionManager before they create or delete that file. loadAndCopyImage copies a picked Uri
 * into a new file on the IO scheduler: ImageStreamOpener, then ImageCopier, then
 * AvatarSavedConsumer or ImageCopyErrorHandler, all of which read or write attachmentFile. context
 * and log must be assigned before onCreate or any method that uses them.
 */
package com.lordeza.android.ui.chat

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.di.config.Logger
import app.io.streams.FileUtils
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.signup.avatar.CameraRequiredError
import com.lordeza.android.ui.signup.avatar.PermissionManager
import com.lordeza.android.ui.signup.avatar.PickImageError
import com.lordeza.android.ui.signup.avatar.StorageRequiredError
import com.lordeza.android.ui.signup.avatar.TakePhotoError
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File

class AvatarEditPresenter(val view: AvatarEditView, private val permissionManager: PermissionManager, componentsProvider: AppComponent) : BasePresenter() {
    /**
     * Null means no pending attachment; it is shared with ImageCopier and ImageCopyErrorHandler
     * and cleared once the view has been shown the image.
     */
    internal var attachmentFile: File? = null
    lateinit var context: Context
    lateinit var log: Logger
    /**
     * Kept only so onDestroy can cancel a copy that is still running.
     */
    private var subscription: Subscription? = null

    init {
        componentsProvider.chatScreen.onResult(this)
    }


    companion object {
        internal val TAG = AvatarEditPresenter::class.java.simpleName
    }


    private val hasCamera: Boolean
        get() = this.context.packageManager.hasSystemFeature("android.hardware.camera")

    private fun createImageFileAndOpenCamera() {
        // The previous file is deleted first, so repeated camera requests leave one file from this
        // presenter.
        this.attachmentFile?.delete()
        this.attachmentFile = FileUtils.createImageFile(this.context)
        this.view.showAttachmentFile(this.attachmentFile!!)
    }

    private fun removeAttachmentFile() {
        this.attachmentFile?.delete()
        this.attachmentFile = null
        this.view.onAttachmentRemoved()
    }

    private fun showPickedAttachment() {
        val file = this.attachmentFile
        if (file != null) {
            this.view.showImage(Uri.fromFile(file))
            // The reference is cleared but the file stays, so a second call logs an error instead
            // of showing the same file again.
            this.attachmentFile = null
            return
        }
        this.log.error(TAG, "Fail to open Attachment view - attachment file is null")
    }


    fun onCameraClick() {
        this.createImageFileAndOpenCamera()
    }

    fun openAvatarPreview() {
        this.view.showError(CameraRequiredError())
    }

    fun openAvatarCrop() {
        this.view.showError(PickImageError())
    }

    fun onGalleryClick() {
        // With permission granted, the current attachment is dropped; otherwise only a request is
        // made and the file is left as is.
        if (this.permissionManager.hasReadStoragePermission()) {
            this.removeAttachmentFile()
        } else
            this.permissionManager.requestReadStoragePermission()
    }

    fun onRemoveClick() {
        this.removeAttachmentFile()
    }

    fun openAvatarSettings() {
        this.view.showError(StorageRequiredError())
    }

    fun onCameraPermissionClick() {
        if (this.permissionManager.hasCameraPermission()) {
            this.createImageFileAndOpenCamera()
        }
        else
            this.permissionManager.requestCameraPermission()
    }

    fun openAvatarCamera() {
        this.view.showError(TakePhotoError())
    }

    fun onAttachmentReady() {
        this.showPickedAttachment()
    }

    override fun onSaveInstanceState(savedState: Bundle) {
        super.onSaveInstanceState(savedState)
        // Written only when a file exists; onCreate reads it back under the same key.
        this.attachmentFile?.let { savedState.putString("ss_key.image_file", it.path) }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The view is closed on devices without a camera, but restoring state still runs
        // afterwards.
        if (!this.hasCamera) {
            this.view.closeView()
        }
        if (bundle != null && bundle.containsKey("ss_key.image_file")) {
            this.attachmentFile = File(bundle.getString("ss_key.image_file"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the copy callbacks from reaching the view after it is destroyed.
        this.subscription?.unsubscribe()
    }

    fun loadAndCopyImage(uri: Uri) {
        // Hidden again by AvatarSavedConsumer on success or ImageCopyErrorHandler on failure.
        this.view.showProgress()
        // Copies the picked image into a new local file off the main thread
        this.subscription = Observable.just(uri).map(ImageStreamOpener(this)).map(ImageCopier(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AvatarSavedConsumer(this), ImageCopyErrorHandler(this))
    }
}
