/*
 * Maps the checked state to a type: checked gives Private and unchecked gives Public.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Func1

internal object GroupTypeMapper : Func1<Boolean, GroupCreateView.GroupType> {
    override fun call(checked: Boolean): GroupCreateView.GroupType {
        return if (checked) {
            GroupCreateView.GroupType.Private
        } else {
            GroupCreateView.GroupType.Public
        }
    }
}
