package com.lordeza.android.ui.group.create

import i.b.b_2

/**
 * Opens the map only for true. False does nothing and null throws.
 */
internal class SubmitIfValidConsumer(private val fragment: GroupCreateFormFragment) : b_2<Boolean> {
    override fun a(valid: Boolean?) {
        if (valid!!) {
            fragment.openMapFragment()
        }
    }
}
