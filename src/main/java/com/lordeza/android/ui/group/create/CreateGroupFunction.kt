/*
 * Maps a trigger Boolean to the create-group request built from the presenter's current form
 * fields and ignores the Boolean's value.
 */
package com.lordeza.android.ui.group.create

import android.text.TextUtils
import rx.functions.Func1
import rx.Observable

internal class CreateGroupFunction(private val presenter: GroupCreatePresenter) : Func1<Boolean, Observable<Void?>> {
    override fun call(t: Boolean): Observable<Void?> {
        return presenter.groupsService.createGroup(presenter.title,
                if (TextUtils.isEmpty(presenter.description)) null else presenter.description,
                presenter.area,
                presenter.toVisibilityString(presenter.visibility),
                presenter.imageUri).cast(Void::class.java)
    }
}
