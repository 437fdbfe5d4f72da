/*
 * Shares the downloaded image through a chooser. The image is exposed as a content URI, and every
 * app that can take an image share is granted read access.
 */
package com.lordeza.android.ui.common

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import io.reactivex.functions.Consumer
import java.io.File

internal
class ShareImageConsumer
internal constructor(
    private val owner: ShareClickListener
): Consumer<File?> {
    override
    fun accept(file: File?) {
        file?.let { fl ->
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "image/*"

            val contentUri: Uri
            // The authority must match a FileProvider declared by the app, or getUriForFile
            // throws.
            val path = FileProvider.getUriForFile(
                owner.activity,
                "com.lordeza.android.app.fileprovider",
                fl)
            contentUri = path

            val resInfoList: List<ResolveInfo>
            // From M onward, MATCH_ALL lists every matching activity, not only those that handle
            // the default category.
            if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.M) {
                resInfoList =  owner.activity.packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_ALL)
            } else {
                resInfoList =  owner.activity.packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
            }

            // Grants read access to each package, because the chooser's eventual target is not
            // known in advance.
            for (resolveInfo in resInfoList) {
                val packageName: String = resolveInfo.activityInfo.packageName
                owner.activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            // The result returns to ImageViewerActivity under the request code from
            // deleteRequestCode.
            owner.activity.startActivityForResult(Intent.createChooser(shareIntent, "Share image"), owner.activity.deleteRequestCode)
        }

        // Also runs when file is null, so the progress dialog is hidden either way.
        owner.activity.hideProgressDialog()
    }
}
