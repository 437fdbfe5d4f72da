package app.image

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Finds the view with the given id on first read and keeps it while the owner's root view stays
 * the same, so a fragment whose view was recreated finds the new one.
 */
class ViewFinder<in T, out V : View>(private val id: Int, private val root: (T) -> View?) : ReadOnlyProperty<T, V> {

    private var parent: View? = null
    private var view: V? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // Once the owner's view is gone (a fragment after onDestroyView), the view last found is kept.
        val root = root(thisRef) ?: return view ?: throw IllegalStateException("No view yet for '${property.name}'")
        if (root !== parent) {
            view = root.findViewById(id) ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
            parent = root
        }
        return view!!
    }

    companion object {
        fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)

        fun <V : View> bindView(fragment: Fragment, id: Int): ReadOnlyProperty<Fragment, V> = fragment.bindView(id)

        fun <V : View> find(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)
    }
}

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = ViewFinder(id) { it.window.decorView }

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = ViewFinder(id) { it.view }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    ViewFinder(id) { it.itemView }
