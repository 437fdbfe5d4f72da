package com.lordeza.android.ui.group.create

import i.b.o

/**
 * A checked switch means Private; an unchecked switch means Public.
 */
internal object GroupTypeMapper : o<Boolean, GroupCreateView.GroupType> {
    override fun a(checked: Boolean): GroupCreateView.GroupType {
        return if (checked) {
            GroupCreateView.GroupType.Private
        } else {
            GroupCreateView.GroupType.Public
        }
    }
}
