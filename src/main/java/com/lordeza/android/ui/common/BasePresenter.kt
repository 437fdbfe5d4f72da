/*
 * Lifecycle hooks with empty bodies that a hosting screen forwards to; subclasses override only
 * what they need.
 */
package com.lordeza.android.ui.common

import android.os.Bundle

open class BasePresenter {

    open fun onCreate(savedState: Bundle?) {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onSaveInstanceState(savedState: Bundle) {

    }

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}
}
