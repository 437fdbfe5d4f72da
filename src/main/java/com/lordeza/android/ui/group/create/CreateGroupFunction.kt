package com.lordeza.android.ui.group.create

import android.text.TextUtils
import i.b.o
import i.h_2

/**
 * Ignores its input and sends the presenter's current form values. An empty or null description is
 * sent as null, not as an empty string.
 */
internal class CreateGroupFunction(private val presenter: GroupCreatePresenter) : o<Boolean, h_2<Void?>> {
    override fun a(t: Boolean): h_2<Void?> {
        return presenter.groupsService.createGroup(presenter.title,
                if (TextUtils.isEmpty(presenter.description)) null else presenter.description,
                presenter.area,
                presenter.toVisibilityString(presenter.visibility),
                presenter.imageUri)
    }
}
