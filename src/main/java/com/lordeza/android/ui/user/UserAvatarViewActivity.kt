/*
 * Screen that shows one user's avatar: onCreate inflates the layout, creates the image loader and
 * hands the intent's Uri and this view to an AvatarLoadAction presenter. setAvatar either loads
 * the Uri cropped to the image view's layout size or, for a null Uri, shows a tinted person icon
 * on an orange background.
 */
package com.lordeza.android.ui.user

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.signup.avatar.UserAvatarEditActivity
import app.image.ImageLoader
import app.image.bindView

class UserAvatarViewActivity : BasePresenterActivity<AvatarLoadAction>(), AvatarView {

    /**
     * Dereferenced with !! in setAvatar, so it must be assigned before any setAvatar call;
     * onCreate creates it before setting the presenter.
     */
    private var avatarImageLoader: ImageLoader? = null

    private val userAvatarImage: ImageView by bindView(R.id.user_avatar_view__image)

    companion object {

        // Intent extra key under which callers put the avatar Uri as a Parcelable.
        val avatarUriKey = "arg.user_avatar_uri"

    }

    override fun setAvatar(avatarUri: Uri?) {
        avatarUri?.run {
            userAvatarImage.clearColorFilter()
            // The placeholder path leaves a colour filter, so both it and any tint are cleared
            // before a real image loads; imageTintList exists only from Lollipop onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) userAvatarImage.imageTintList = null
            // The crop size comes from the declared layout params, not from the measured view
            // size.
            avatarImageLoader!!.loadCropped(this,
                    userAvatarImage,
                    userAvatarImage.layoutParams.width,
                    userAvatarImage.layoutParams.height)
        } ?: run {
            // Placeholder path: the icon is tinted with the theme's textIcons colour through a
            // colour filter.
            val colorFilter = ResourcesCompat.getColor(resources, R.color.textIcons, theme)
            userAvatarImage.setColorFilter(colorFilter)
            val drawable = VectorDrawableCompat.create(resources, R.drawable.ic_person_black, theme)
            userAvatarImage.setImageDrawable(drawable)
            userAvatarImage.setBackgroundResource(R.color.bg_orange)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_user_avatar_view)
        avatarImageLoader = ImageLoader()
        setPresenter(AvatarLoadAction(intent.getParcelableExtra(avatarUriKey), this))
    }
}
