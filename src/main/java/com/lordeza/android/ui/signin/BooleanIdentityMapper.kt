/*
 * Returns its Boolean input unchanged, as an RxJava Func1 mapping step.
 */
package com.lordeza.android.ui.signin

import rx.functions.Func1

internal object BooleanIdentityMapper : Func1<Boolean, Boolean> {
    override fun call(validEmail: Boolean): Boolean {
        return validEmail
    }
}
