package com.lordeza.android.ui.group

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.lordeza.android.app.R
import com.lordeza.android.ui.group.GroupKit.Companion.LAT
import com.lordeza.android.ui.group.GroupKit.Companion.LNG
import com.lordeza.android.ui.group.GroupKit.Companion.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupScreensTest {

    private val kit = GroupKit()

    @After
    fun stop() = kit.stop()

    private fun titles(list: RecyclerView) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.group_item__label__title)?.text?.toString() }

    @Test
    fun theListShowsTheNearbyGroupsAndSearchesThem() {
        kit.signIn("+15550200", "Ann")
        kit.group("Garden")
        kit.group("Harbour", "private")
        val screen = Robolectric.buildActivity(GroupsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.groups__groups_list)
        await { titles(list).size == 2 }
        assertEquals(setOf("Garden", "Harbour"), titles(list).toSet())

        val search = shadowOf(screen).optionsMenu.findItem(R.id.groups_action__search).actionView as SearchView
        search.setQuery("ha", false)
        val empty = screen.findViewById<TextView>(R.id.groups__empty_view)
        await { empty.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.groups_error__message__search_phase_too_short, 3), empty.text.toString())
        search.setQuery("harb", false)
        await { titles(list) == listOf("Harbour") }
    }

    @Test
    fun theFollowButtonOfARowFollowsTheGroup() {
        val ann = kit.signIn("+15550201", "Ann")
        val garden = kit.group("Garden")
        kit.actInApp(ann)
        val screen = Robolectric.buildActivity(GroupsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.groups__groups_list)
        await { list.childCount > 1 }
        val follow = list.getChildAt(0).findViewById<Button>(R.id.btnGroupItemFollow)
        assertEquals(screen.getString(R.string.subject_follow), follow.text.toString())

        follow.performClick()
        await { kit.api.getGroup(garden, LAT, LNG).toBlocking().first().isFollowed }
        await { list.getChildAt(0).findViewById<Button>(R.id.btnGroupItemFollow).text == screen.getString(R.string.subject_unfollow) }
    }

    @Test
    fun aStrangerSeesAPrivateGroupAndAsksToJoinIt() {
        kit.signIn("+15550202", "Ann")
        val harbour = kit.group("Harbour", "private")
        val bob = kit.signIn("+15550203", "Bob")
        kit.actInApp(bob)
        val intent = Intent(kit.app, GroupViewActivity::class.java).putExtra(GroupViewActivity.groupIdArg, harbour)
        val screen = Robolectric.buildActivity(GroupViewActivity::class.java, intent).setup().get()
        val title = screen.findViewById<TextView>(R.id.group_view__input__title)
        await { title.text.toString() == "Harbour" }
        assertEquals(screen.getString(R.string.group_create_label_private),
            screen.findViewById<TextView>(R.id.group_view_input_type).text.toString())
        val join = screen.findViewById<Button>(R.id.btnGroupViewJoin)
        assertEquals(View.VISIBLE, join.visibility)

        join.performClick()
        GroupKit.confirm()
        await { kit.api.getGroup(harbour, LAT, LNG).toBlocking().first().requestedStatus == "sent" }
        await { join.visibility != View.VISIBLE }
    }

    @Test
    fun theGroupsPickedForASubjectGoBackToIt() {
        kit.actInApp(kit.signIn("+15550204", "Ann"))
        kit.group("Garden")
        val harbour = kit.group("Harbour")
        val screen = Robolectric.buildActivity(GroupsSelectionActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.groups_selection__list)
        val row = { title: String -> (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.group_selection_item__label__title)?.text?.toString() == title } }
        await { row("Harbour") != null }

        row("Harbour")!!.performClick()
        shadowOf(screen).clickMenuItem(R.id.groups_action__save)
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(screen).resultIntent.getSerializableExtra("result.selected_groups") as List<app.model.Group>
        assertEquals(listOf(harbour), picked.map { it.identifier })
    }
}
