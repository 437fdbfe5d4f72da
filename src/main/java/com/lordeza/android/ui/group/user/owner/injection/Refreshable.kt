/*
 * Single-method contract; each implementer decides what refresh does.
 */
package com.lordeza.android.ui.group.user.owner.injection

interface Refreshable {

    fun refresh()
}
