/*
 * Swaps the form for the map fragment only when the emitted value is true; a null value throws.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Action1

internal class SubmitIfValidConsumer(private val fragment: GroupCreateFormFragment) : Action1<Boolean> {
    override fun call(valid: Boolean?) {
        if (valid!!) {
            fragment.replaceWithMapFragment()
        }
    }
}
