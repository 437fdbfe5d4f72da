/*
 * Lets the user attach an image to a message, either captured by the camera or chosen from a
 * picker, then opens MessageWithAttachmentActivity with that image and the subject. The activity
 * serves as view and permission manager for an AvatarEditPresenter. The presenter calls back into
 * the permission methods, showAttachmentFile, onAttachmentRemoved, showImage and showError, while
 * onActivityResult and onRequestPermissionsResult feed outcomes back to it. The companion's
 * request codes tie each launched activity, permission request and dialog to its handler.
 */
package com.lordeza.android.ui.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import app.io.streams.NotificationHelper
import app.model.Subject
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ErrorDialogFragment
import com.lordeza.android.ui.common.PermissionRequiredDialogCallback
import com.lordeza.android.ui.common.PermissionRequiredDialogFragment
import com.lordeza.android.ui.signup.avatar.CameraRequiredError
import com.lordeza.android.ui.signup.avatar.PermissionManager
import com.lordeza.android.ui.signup.avatar.PickImageError
import com.lordeza.android.ui.signup.avatar.StorageRequiredError
import com.lordeza.android.ui.signup.avatar.TakePhotoError
import app.image.bindView
import java.io.File

class AttachOptionActivity : BasePresenterActivity<AvatarEditPresenter>(),
    AvatarEditView,
    PermissionRequiredDialogCallback,
    PermissionManager {
    /**
     * Read from the intent in onCreate and passed unchanged to the message screen in showImage.
     */
    private var subject: Subject? = null
    val mTakePhotoButton: ImageButton by bindView(R.id.attach_option__button__take_photo)
    val mPickImageButton: ImageButton by bindView(R.id.attach_option__button__pick_image)

    companion object {
        val subjectArgKey = "arg.subject"
        private val captureRequestCode: Int = 100
        private val pickImageRequestCode: Int = 110
        private val messageRequestCode: Int = 120
        private val cameraPermissionRequestCode: Int = 200
        private val storagePermissionRequestCode: Int = 210
        private val cameraRequiredDialogRequestCode: Int = 300
        private val storageRequiredDialogRequestCode: Int = 310
        private val processDialogRequestCode: Int = 320
        private val errorDialogRequestCode: Int = 330

        // Static accessor for the activity's presenter, for use from code outside this class.
        fun getPresenter(activity: AttachOptionActivity): AvatarEditPresenter =
            activity.presenter
    }

    /**
     * Every plain failure message shares errorDialogRequestCode and an OK button.
     */
    private fun showErrorDialog(@StringRes messageRes: Int) {
        ErrorDialogFragment.show(
            this.supportFragmentManager, errorDialogRequestCode, messageRes,
            R.string.common__label__ok
        )
    }

    private fun showCameraRequiredDialog() {
        PermissionRequiredDialogFragment.show(
            this.supportFragmentManager,
            cameraRequiredDialogRequestCode,
            R.string.camera_required_dialog__label__title,
            R.string.camera_required_dialog__label__message,
            R.string.camera_required_dialog__button__open_settings,
            R.string.camera_required_dialog__button__close
        )
    }

    private fun showStorageRequiredDialog() {
        PermissionRequiredDialogFragment.show(
            this.supportFragmentManager,
            storageRequiredDialogRequestCode,
            R.string.read_ext_stor_required_dialog__label__title,
            R.string.read_ext_stor_required_dialog__label__message,
            R.string.read_ext_stor_required_dialog__button__open_settings,
            R.string.read_ext_stor_required_dialog__button__close
        )
    }

    /**
     * The permission string must match the one used in requestCameraPermission. The 0 compared
     * against here is the same value onRequestPermissionsResult tests in grantResults[0].
     */
    override fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            "android.permission.CAMERA"
        ) == 0
    }

    override fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf("android.permission.CAMERA"),
            cameraPermissionRequestCode
        )
    }

    override fun hasReadStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            "android.permission.READ_EXTERNAL_STORAGE"
        ) == 0
    }

    override fun requestReadStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
            storagePermissionRequestCode
        )
    }

    /**
     * Does nothing; this screen instead closes through finish in showImage.
     */
    override fun closeView() {}

    override fun hideProgress() {
        CommonProcessDialogFragment.dismiss(
            this.supportFragmentManager,
            processDialogRequestCode
        )
    }

    /**
     * Shows nothing while isStarted is false, so a progress call that arrives in the background is
     * dropped; hideProgress has no such check.
     */
    override fun showProgress() {
        if (this.isStarted) {
            CommonProcessDialogFragment.show(
                this.supportFragmentManager,
                processDialogRequestCode
            )
        }
    }

    /**
     * Passes the subject under subjectArgKey and the image under arg.image_uri, then finishes at
     * once. onActivityResult has no branch for messageRequestCode.
     */
    override fun showImage(attachment: Uri) {
        var intent = Intent(this, MessageWithAttachmentActivity::class.java)
        intent.putExtra(subjectArgKey, subject)
        intent.putExtra("arg.image_uri", attachment)
        this.startActivityForResult(intent, messageRequestCode)
        this.finish()
    }

    override fun onAttachmentRemoved() {
        try {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT

            startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                pickImageRequestCode
            )
        } catch (e: ActivityNotFoundException) {
            presenter.openAvatarCrop()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result than RESULT_OK, including cancel, goes to openAvatarCamera.
        if (requestCode == captureRequestCode) {
            if (resultCode == RESULT_OK) {
                presenter.onAttachmentReady()
            } else {
                presenter.openAvatarCamera()
            }
        } else if (requestCode === pickImageRequestCode) {
            // A picked image arrives as data.data. A null intent or a null URI goes to
            // openAvatarCrop, and a URI goes to loadAndCopyImage.
            if (data != null) {
                var imageUri = data.data
                if (imageUri != null) {
                    presenter.loadAndCopyImage(imageUri)
                } else {
                    presenter.openAvatarCrop()
                }
            } else {
                presenter.openAvatarCrop()
            }
        }
        // super runs after every branch, so results for other request codes still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(R.layout.activity_attach_option)
        mTakePhotoButton.setOnClickListener(CameraClickListener(this))
        mPickImageButton.setOnClickListener(GalleryClickListener(this))
        // The cast throws if the extra is missing or is not a Subject, so every caller must put a
        // Subject under subjectArgKey.
        this.subject = intent.getSerializableExtra(subjectArgKey) as Subject
        // Receives this activity twice, plus the application context cast to AppComponent; that
        // cast throws if the application does not implement AppComponent.
        setPresenter(
            AvatarEditPresenter(
                this, this, this.applicationContext
                        as AppComponent
            )
        )
    }

    /**
     * An empty grantResults counts as denied. For the camera, a grant retries onCameraClick and a
     * denial calls openAvatarPreview. For storage, a grant calls onRemoveClick and a denial calls
     * openAvatarSettings. Other codes go to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode === cameraPermissionRequestCode) {
            if (grantResults.size > 0 && grantResults[0] === 0) {
                presenter.onCameraClick()
            } else {
                presenter.openAvatarPreview()
            }
        } else if (requestCode === storagePermissionRequestCode) {
            if (grantResults.size > 0 && grantResults[0] === 0) {
                presenter.onRemoveClick()
            } else {
                presenter.openAvatarSettings()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Exposes destImageFile as a FileProvider content URI and grants that URI to every package
     * that can handle the capture intent, since the camera runs in another package. getUriForFile
     * throws if the authority or file path is not configured for the app's provider.
     */
    override fun showAttachmentFile(destImageFile: File) {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        val uri = FileProvider.getUriForFile(this,
            "com.lordeza.android.app.fileprovider", destImageFile
        )
        // 131072: match all activities able to handle the capture intent
        val resInfoList = this.packageManager.queryIntentActivities(
            intent, 131072
        )
        val i = resInfoList.iterator()

        while (i.hasNext()) {
            val resolveInfo = i.next()
            val packageName = resolveInfo.activityInfo.packageName
            this.grantUriPermission(
                packageName, uri, 3
            )
        }

        // The output extra tells the capture activity where to write the photo, so
        // onActivityResult only checks RESULT_OK and reads no image data.
        intent.putExtra("output", uri)
        this.startActivityForResult(intent, captureRequestCode)
    }

    /**
     * Ignores requestCode, so the camera and storage dialogs both open the same app settings
     * screen.
     */
    override fun onPositiveClick(requestCode: Int) {

        NotificationHelper.openAppSettings(this.applicationContext)

    }

    /**
     * Closing either permission dialog takes no further action.
     */
    override fun onNegativeClick(requestCode: Int) {}

    /**
     * Checked in order: the two permission errors get a settings dialog, photo and pick failures
     * get their own message, and anything else gets the generic unexpected-error message.
     */
    override fun showError(error: Error) {
        if (error is CameraRequiredError) {
            this.showCameraRequiredDialog()
        } else if (error is StorageRequiredError) {
            this.showStorageRequiredDialog()
        } else if (error is TakePhotoError) {
            this.showErrorDialog(R.string.common__error__fail_to_take_photo)
        } else if (error is PickImageError) {
            this.showErrorDialog(R.string.common__error__fail_to_pick_image)
        } else {
            this.showErrorDialog(
                R.string.common__error__unexpected_error
            )
        }
    }
}
