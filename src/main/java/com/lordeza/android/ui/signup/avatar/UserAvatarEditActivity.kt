/*
 * Avatar picking screen that does the Android work while UserAvatarEditPresenter decides every
 * step. The presenter calls back through AvatarView to launch the camera, the gallery chooser or
 * the uCrop cropper, each under its own request code. onActivityResult and
 * onRequestPermissionsResult route results back to the presenter by those codes. A photo goes from
 * the take-photo tap through a camera permission check, then the camera writes into a FileProvider
 * Uri, the image is cropped in place and previewed, and Done returns the file Uri as RESULT_OK.
 * Presenter errors become dialogs in onImageError.
 */
package com.lordeza.android.ui.signup.avatar

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.image.ImageLoader
import app.image.bindView
import app.io.streams.NotificationHelper
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ErrorDialogFragment
import com.lordeza.android.ui.common.PermissionRequiredDialogCallback
import com.lordeza.android.ui.common.PermissionRequiredDialogFragment
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * The activity serves as both the presenter's view and its PermissionManager, and it receives the
 * button clicks from the permission-required dialogs.
 */
internal class UserAvatarEditActivity : BasePresenterActivity<UserAvatarEditPresenter>(), AvatarView, PermissionRequiredDialogCallback, PermissionManager {
    override fun onNegativeClick(requestCode: Int) {

    }

    /**
     * The camera and storage dialogs share this callback, and requestCode is ignored, so either
     * positive button opens the app settings.
     */
    override fun onPositiveClick(requestCode: Int) {
        NotificationHelper.openAppSettings(this)
    }

    /**
     * Created in onCreate; the !! in onImagePicked relies on onCreate having run first.
     */
    private var imageLoader: ImageLoader? = null
    /**
     * These views are bound by id from the layout that onCreate inflates, so use them only after
     * setContentView.
     */
    private val container by bindView<ViewGroup>(R.id.user_avatar_edit__container)
    private val userAvatarImage by bindView<ImageView>(R.id.user_avatar_edit__image)
    private val takePhotoOption by bindView<View>(R.id.user_avatar_edit__item__take_photo)
    private val selectFromGalleryOption by bindView<View>(R.id.user_avatar_edit__item__select_from_gallery)
    private val removeOption by bindView<View>(R.id.user_avatar_edit__item__remove)
    private val doneOption by bindView<View>(R.id.user_avatar_edit__item__done)
    private val cancelOption by bindView<View>(R.id.btnUserAvatarEditImageCancel)

    /**
     * Called when the device has no camera; removing the take-photo row from its container hides
     * that option.
     */
    override fun dismiss() {
        container.removeView(takePhotoOption)
    }

    /**
     * Opens a system chooser for apps that handle GET_CONTENT for any image type; the picked Uri
     * comes back under pickImageRequestCode.
     */
    override fun showPicker() {
        try {
            val chooseIntent = Intent()
            chooseIntent.type = "image/*"
            chooseIntent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(chooseIntent, "Select Picture"), pickImageRequestCode)
        } catch (e: ActivityNotFoundException) {
            // With no activity to handle the chooser, the presenter turns this into a
            // PickImageError dialog.
            presenter.onPickImageFailed()
        }

    }

    /**
     * The answer arrives in onRequestPermissionsResult under cameraPermissionRequestCode (200).
     */
    override fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)
    }

    /**
     * The answer arrives in onRequestPermissionsResult under storagePermissionRequestCode (210).
     */
    override fun requestReadStoragePermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), storagePermissionRequestCode)
    }

    /**
     * Source and destination are the same file, so the cropped JPEG replaces the original in place
     * and onCropCompleted can keep using the presenter's imageFile.
     */
    override fun onFileCreated(destImageFile: File) {
        val uri = Uri.fromFile(destImageFile)
        val destinationUri = Uri.fromFile(destImageFile)
        val options = UCrop.Options()
        // The crop is saved as JPEG at quality 70 on the 0 to 100 scale, forced to a square 1:1
        // aspect, and its result comes back under cropRequestCode.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(70)
        options.setToolbarTitle(getString(R.string.title__crop_image))
        options.setLogoColor(Color.TRANSPARENT)
        UCrop.of(uri, destinationUri)
                .withOptions(options)
                .withAspectRatio(1F, 1F)
                .start(this@UserAvatarEditActivity, cropRequestCode)
    }

    /**
     * Launches a camera app to write its photo into destImageFile, which is shared as a
     * FileProvider content Uri through EXTRA_OUTPUT. The result comes back under
     * takePhotoRequestCode, and only RESULT_OK moves on to cropping.
     */
    override fun onImageCopied(destImageFile: File) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val uri = FileProvider.getUriForFile(this,
                "com.lordeza.android.app.fileprovider",
                destImageFile)
        // Let every app that can take the photo read and write the target file
        val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, takePhotoRequestCode)
    }

    /**
     * The presenter checks this on every take-photo tap, so a permission revoked in settings is
     * caught on the next tap.
     */
    override fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    override fun hasReadStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Shown while processPickedImage copies a picked image; hideProgress dismisses it by the same
     * request code.
     */
    override fun showProgress() {
        CommonProcessDialogFragment.show(supportFragmentManager, processDialogRequestCode)
    }

    override fun hideProgress() {
        // Dismissal is skipped while isStarted is false, because fragment transactions after state
        // is saved can throw IllegalStateException.
        if (isStarted)
            CommonProcessDialogFragment.dismiss(supportFragmentManager, processDialogRequestCode)
    }

    /**
     * A non-null Uri clears any tint left by the placeholder and is loaded at the ImageView's
     * layout width and height. A null Uri restores the person icon, tinted with textIcons, on an
     * orange background.
     */
    override fun onImagePicked(uri: Uri?) {
        if (uri != null) {
            userAvatarImage.clearColorFilter()
            // imageTintList exists only from API 21 (Lollipop), so older versions only clear the
            // color filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                userAvatarImage.imageTintList = null
            imageLoader!!.loadCropped(uri, userAvatarImage, userAvatarImage.layoutParams.width, userAvatarImage.layoutParams.height)
        } else {
            val color = ResourcesCompat.getColor(resources, R.color.textIcons, theme)
            userAvatarImage.setColorFilter(color)
            val drawable = VectorDrawableCompat.create(resources, R.drawable.ic_person_black, theme)
            userAvatarImage.setImageDrawable(drawable)
            userAvatarImage.setBackgroundResource(R.color.bg_orange)
        }
    }

    /**
     * Receives the Done outcome: a Uri gives RESULT_OK with that Uri as the data, and null gives
     * RESULT_CANCELED. For example, Remove followed by Done reaches the caller as a cancel, not as
     * a removal.
     */
    override fun onImageCropped(uri: Uri?) {
        if (uri == null) {
            setResult(Activity.RESULT_CANCELED)
            supportFinishAfterTransition()
            return
        }
        val intent = Intent()
        intent.data = uri
        setResult(Activity.RESULT_OK, intent)
        supportFinishAfterTransition()
    }

    /**
     * The working file is deleted before the default back handling finishes the activity, so
     * backing out leaves no captured or copied image behind.
     */
    override fun onBackPressed() {
        presenter.discardCapturedImage()
        super.onBackPressed()
    }

    /**
     * A canceled camera result does nothing, so imageFile stays until the next capture, Remove or
     * back. Gallery results ignore resultCode and proceed only when a data Uri is present. A crop
     * that ends without RESULT_OK deletes the working file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            takePhotoRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onPhotoCaptured()
                }
            }
            pickImageRequestCode -> {
                val selectedImage = intent?.data
                if (selectedImage != null) {
                    presenter.processPickedImage(selectedImage)
                }
            }
            cropRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onCropCompleted()
                } else {
                    presenter.discardCapturedImage()
                }
            }
        }
        // Forwarded so that the base class and fragments still receive results with other request
        // codes.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * An empty grantResults array counts as a denial. For example, granting the camera yields
     * [PERMISSION_GRANTED] under code 200 and goes to prepareCaptureFile, which launches the
     * camera, while a denial shows the camera-required dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            cameraPermissionRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.onCameraPermissionGranted()
                } else {
                    presenter.onCameraPermissionDenied()
                }
            }
            storagePermissionRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.onStoragePermissionGranted()
                } else {
                    presenter.onStoragePermissionDenied()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The layout must be set before any bound view is touched, and the presenter is built last
     * from the launch intent's extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_avatar_edit)

        // Every listener forwards to the presenter, except Cancel, which finishes the activity
        // directly.
        takePhotoOption.setOnClickListener(TakePhotoClickListener(this))
        selectFromGalleryOption.setOnClickListener(SelectFromGalleryClickListener(this))
        removeOption.setOnClickListener(RemoveClickListener(this))
        doneOption.setOnClickListener(DoneClickListener(this))
        cancelOption.setOnClickListener(CancelClickListener(this))

        imageLoader = ImageLoader()
        // Under getUriKey(), this is the current avatar that the presenter shows on start; a
        // missing extra gives null and shows the placeholder.
        val userAvatarUri = intent.getParcelableExtra<Uri>(userAvatarUriArg)
        val group = intent.getStringExtra(groupArg)
        // Only the exact value "group" hides Remove; a missing extra reads as null and leaves
        // Remove visible.
        if(group == "group"){
            removeOption.visibility = View.GONE
        }
        // The application object must implement AppComponent, or this cast throws.
        val component = applicationContext as AppComponent
        // The activity is passed both as AvatarView and as PermissionManager. The presenter's init
        // block injects through component, which must set the lateinit context before any
        // presenter method runs.
        presenter = UserAvatarEditPresenter(userAvatarUri, this, this, component)
    }

    /**
     * Every error dialog shares errorDialogRequestCode and has a single OK button.
     */
    private fun showErrorDialog(messageRes: Int) {
        ErrorDialogFragment.show(supportFragmentManager, errorDialogRequestCode, messageRes, R.string.common__label__ok)
    }

    /**
     * The settings button is handled in onPositiveClick; the close button leads to
     * onNegativeClick, which does nothing.
     */
    private fun showCameraRequiredDialog() {
        PermissionRequiredDialogFragment.show(supportFragmentManager, cameraRequiredDialogRequestCode,
                R.string.camera_required_dialog__label__title,
                R.string.camera_required_dialog__label__message,
                R.string.camera_required_dialog__button__open_settings,
                R.string.camera_required_dialog__button__close)

    }

    private fun showStorageRequiredDialog() {
        PermissionRequiredDialogFragment.show(supportFragmentManager, storageRequiredDialogRequestCode,
                R.string.read_ext_stor_required_dialog__label__title,
                R.string.read_ext_stor_required_dialog__label__message,
                R.string.read_ext_stor_required_dialog__button__open_settings,
                R.string.read_ext_stor_required_dialog__button__close)

    }

    /**
     * Each presenter error type maps to its own dialog, and any other Error subtype gets the
     * generic unexpected-error message.
     */
    override fun onImageError(error: Error) {
        when (error) {
            is CameraRequiredError -> {
                showCameraRequiredDialog()
            }
            is StorageRequiredError -> {
                showStorageRequiredDialog()
            }
            is TakePhotoError -> {
                showErrorDialog(R.string.common__error__fail_to_take_photo)
            }
            is PickImageError -> {
                showErrorDialog(R.string.common__error__fail_to_pick_image)
            }
            else -> showErrorDialog(R.string.common__error__unexpected_error)
        }
    }

    /**
     * Request codes sit in separate ranges: 1xx for activity results, 2xx for permission requests
     * and 3xx for dialogs, so no two flows share a code.
     */
    companion object {
        private val userAvatarUriArg = "arg.user_avatar_uri"
        private val groupArg = "arg.user_avatar_group"


        private val takePhotoRequestCode = 100
        private val pickImageRequestCode = 110
        private val cropRequestCode = 120


        private val cameraPermissionRequestCode = 200
        private val storagePermissionRequestCode = 210


        private val cameraRequiredDialogRequestCode = 300
        private val storageRequiredDialogRequestCode = 310
        private val processDialogRequestCode = 320
        private val errorDialogRequestCode = 330

        /**
         * These expose the extra keys so that a launching intent can supply the avatar Uri and the
         * group flag.
         */
        fun getUriKey(): String {
            return userAvatarUriArg
        }

        fun getGroupKey(): String{
            return groupArg
        }
    }
}
