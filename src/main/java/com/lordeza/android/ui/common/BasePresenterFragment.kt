/*
 * Base fragment that holds one presenter and forwards create, start, stop, save and destroy to it,
 * the same way the activity base does, but without forwarding resume and pause. setPresenter stops
 * and destroys any previous presenter and then calls onCreate with the saved bundle. Subclasses
 * must set the presenter before onStart and must implement releaseViews, which runs after the view
 * hierarchy is destroyed.
 */
package com.lordeza.android.ui.common

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class BasePresenterFragment<P : BasePresenter> : Fragment() {

    private var presenterOrNull: P? = null

    private var savedState: Bundle? = null

    protected fun getPresenter(): P {
        return presenterOrNull!!
    }

    /**
     * Call this after super.onCreate, since only then does savedState hold the restored bundle.
     */
    protected fun setPresenter(presenter: P) {
        this.presenterOrNull?.onStop()
        this.presenterOrNull?.onDestroy()

        this.presenterOrNull = presenter

        presenter.onCreate(savedState)
    }

    /**
     * The presenter under the property form that subclasses use.
     */
    protected var presenter: P
        @JvmName("presenterValue") get() = getPresenter()
        @JvmName("presenterAssign") protected set(value) = setPresenter(value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
    }

    override fun onDestroy() {
        getPresenter().onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getPresenter().onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        getPresenter().onStart()
    }

    override fun onStop() {
        // The presenter stops before the fragment does, mirroring onStart, where it starts after.
        getPresenter().onStop()
        super.onStop()
    }

    abstract fun releaseViews()
}
