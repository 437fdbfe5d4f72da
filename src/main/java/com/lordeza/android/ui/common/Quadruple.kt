/*
 * Immutable four-value tuple; toString prints just the values, e.g. "(1, a, true, null)".
 */
package com.lordeza.android.ui.common

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D) {

    override fun toString(): String = "($first, $second, $third, $fourth)"
}
