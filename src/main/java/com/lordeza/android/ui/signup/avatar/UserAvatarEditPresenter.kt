/*
 * Holds the avatar editing state and chooses each next step for the view. imageFile is the single
 * working file. A capture or a gallery import replaces it with a new file, a crop overwrites it in
 * place, and Remove, back or a failed crop delete it. Camera and gallery use first pass a
 * PermissionManager check, and denials become typed Errors. Gallery images are copied on an io
 * thread by an RxJava chain that onDestroy unsubscribes.
 */
package com.lordeza.android.ui.signup.avatar

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import app.di.config.Logger
import app.io.streams.FileUtils
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File

/**
 * view is public so that the pipeline helpers in this package can call the view directly.
 */
class UserAvatarEditPresenter constructor(private val initialImageUri: Uri?, val view: AvatarView, private val permissionManager: PermissionManager, componentsProvider: AppComponent) : BasePresenter() {

    /**
     * This is lateinit and set by the injection in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    lateinit var log: Logger

    /**
     * Internal so that ImageStreamCopier can set it on the io thread and CropStartConsumer can
     * read it on the main thread.
     */
    internal var imageFile: File? = null
    private var subscription: Subscription? = null

    init {
        componentsProvider.avatarView.inject(this)
    }


    private fun hasCameraFeature(): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    /**
     * The previous working file is deleted before the empty capture target is created, and the
     * view then launches the camera into that target.
     */
    private fun prepareCaptureFile() {
        imageFile?.delete()
        imageFile = FileUtils.createImageFile(context)
        view.onImageCopied(imageFile!!)
    }

    /**
     * The file is cleared before picking, since processPickedImage creates a new one for the
     * chosen image.
     */
    private fun resetAndOpenGallery() {
        imageFile?.delete()
        imageFile = null
        view.showPicker()
    }

    /**
     * Only the path is saved, and onCreate rebuilds the File from it, so a photo result that
     * arrives after recreation still finds its target.
     */
    override fun onSaveInstanceState(savedState: Bundle) {
        super.onSaveInstanceState(savedState)
        if (imageFile != null) savedState.putString(savedFileKey, imageFile!!.path)
    }

    /**
     * With no working file, the view shows the caller's initial avatar, or the placeholder when
     * that Uri is null.
     */
    override fun onStart() {
        super.onStart()
        if (imageFile == null) {
            view.onImagePicked(initialImageUri)
        }
    }

    internal fun onCameraPermissionGranted() {
        prepareCaptureFile()
    }

    internal fun onCameraPermissionDenied() {
        view.onImageError(CameraRequiredError())
    }

    internal fun discardCapturedImage() {
        imageFile?.delete()
        imageFile = null
    }

    /**
     * imageFile is dropped without deleting the file, so the Uri handed back as the result stays
     * readable.
     */
    internal fun onDoneClicked() {
        if (imageFile != null) {
            view.onImageCropped(Uri.fromFile(imageFile))
        } else {
            view.onImageCropped(null)
        }
        imageFile = null
    }

    /**
     * The crop wrote into imageFile itself, so the same file's Uri now shows the cropped result.
     */
    fun onCropCompleted() {
        if (imageFile != null) {
            view.onImagePicked(Uri.fromFile(imageFile))
        } else {
            view.onImagePicked(null)
        }
    }

    internal fun onPickImageFailed() {
        view.onImageError(PickImageError())
    }

    internal fun onStoragePermissionGranted() {
        resetAndOpenGallery()
    }

    internal fun onStoragePermissionDenied() {
        view.onImageError(StorageRequiredError())
    }

    /**
     * After a removal there is no working file, so a later Done returns RESULT_CANCELED.
     */
    internal fun onRemoveClicked() {
        imageFile?.delete()
        imageFile = null
        view.onImagePicked(null)
    }

    fun onSelectFromGalleryClicked() {
        if (permissionManager.hasReadStoragePermission()) {
            resetAndOpenGallery()
        } else {
            permissionManager.requestReadStoragePermission()
        }
    }

    internal fun onTakePhotoClicked() {
        if (permissionManager.hasCameraPermission()) {
            prepareCaptureFile()
        } else {
            permissionManager.requestCameraPermission()
        }
    }

    /**
     * Relies on imageFile still holding the capture target, which is restored from saved state if
     * the activity was recreated while the camera was open.
     */
    internal fun onPhotoCaptured() {
        view.onFileCreated(imageFile!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Devices without a camera get no take-photo option
        if (!hasCameraFeature()) {
            view.dismiss()
        }
        // Restores the path saved in onSaveInstanceState; the file's existence is not checked.
        if (savedInstanceState != null && savedInstanceState.containsKey(savedFileKey)) {
            imageFile = File(savedInstanceState.getString(savedFileKey))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }

    /**
     * The progress dialog stays up until CropStartConsumer hides it on success, and a failure in
     * either map step goes to AvatarImageCopyErrorHandler.
     */
    internal fun processPickedImage(imageUri: Uri) {
        view.showProgress()
        // Copy the picked image into a local file off the main thread, then crop it
        subscription = Observable.just(imageUri)
                .map(ImageStreamOpener(this))
                .map(ImageStreamCopier(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CropStartConsumer(this), AvatarImageCopyErrorHandler(this))

    }

    companion object {
        private val logTag: String = UserAvatarEditPresenter::class.java.simpleName

        fun getTag(): String {
            return logTag
        }

        private val savedFileKey = "ss_key.user_avatar_file"
    }


}
