/*
 * A single shared comparator that orders Double values in ascending order through
 * Double.compareTo.
 */
package com.lordeza.android.ui.group

import java.util.Comparator

internal object DoubleComparator :
    java.util.Comparator<Double> by Comparator({ d1, d2 -> d1.compareTo(d2) })
