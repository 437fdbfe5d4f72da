/*
 * A single callback through which a presenter hands a view an avatar URI, or null when there is
 * none.
 */
package com.lordeza.android.ui.user

import android.net.Uri

interface AvatarView {

    fun setAvatar(uri: Uri?)

}
