package com.lordeza.android.ui.subject

import android.widget.CompoundButton
import com.jakewharton.rxbinding.view.RxView
import rx.Observable

/**
 * The button on each tap by the user, after its checked state has changed; a state set while
 * binding a row is not emitted.
 */
internal object CheckedChangeStream {
    @JvmStatic
    fun from(button: CompoundButton): Observable<CompoundButton> = RxView.clicks(button).map { button }
}
