/*
 * Loads one group and drives its detail screen. The services are filled through the application's
 * credentialRepo.openGroupList in init. onCreate starts the first load, and the loaded group is
 * cached for isOwner and pictureUri, which decide the role and the avatar action. A successful
 * join reloads everything, while a new picture is shown without a reload. Loading and actions each
 * keep one subscription that cancels the previous one of its kind, and onDestroy ends both.
 */
package com.lordeza.android.ui.group

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.auth2.AuthRepository
import app.di.config.Logger
import app.di.location.GroupService
import app.di.messaging.UserStorage
import app.model.Group
import com.lordeza.android.app.AppComponent
import com.lordeza.android.service.location.LocationService
import com.lordeza.android.ui.common.BasePresenter
import rx.Subscription
import javax.inject.Inject

/**
 * Loads one group and answers the group screen: its details and area, the role of the current
 * user, joining, and the owner's picture change.
 */
class GroupPresenter(context: Context, val view: GroupDetailsView, val groupId: String) : BasePresenter() {

    /**
     * Filled by the openGroupList call in init.
     */
    @Inject lateinit var groupsService: GroupService
    @Inject lateinit var logger: Logger
    @Inject lateinit var preferences: AuthRepository
    @Inject lateinit var locationService: LocationService
    @Inject lateinit var userStorage: UserStorage

    /**
     * Null until the first load succeeds; until then isOwner is false and pictureUri is null.
     */
    private var group: Group? = null
    private var loadSubscription: Subscription? = null
    private var actionSubscription: Subscription? = null

    init {
        (context.applicationContext as AppComponent).credentialRepo.openGroupList(this)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        loadGroup()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadSubscription?.unsubscribe()
        actionSubscription?.unsubscribe()
    }

    fun loadGroup() {
        view.showLoading()
        // A reload cancels a load still in flight, so an older response cannot overwrite a newer
        // one.
        loadSubscription?.unsubscribe()
        loadSubscription = groupsService.getGroup(groupId).subscribe({ showGroup(it) }, { error ->
            logger.error(TAG, "Group load error", error)
            view.showError(error)
        })
    }

    fun refreshPhoto() = loadGroup()

    private fun showGroup(group: Group) {
        this.group = group
        view.showTitle(group.title)
        view.showDescription(group.description)
        view.showGroupType(group.kind)
        view.showAvatar(pictureUri())
        view.showArea(group.area.points)
        // The owner manages members, an accepted member sees them, anyone else without a pending
        // request may ask to join.
        val role = when {
            // Example: an owner is role 3 whatever the request status; "accepted" gives 1; null or
            // "left" gives 2; any other status gives 0.
            isOwner() -> 3
            group.requestedStatus == "accepted" -> 1
            group.requestedStatus == null || group.requestedStatus == "left" -> 2
            else -> 0
        }
        // Only role 2 keeps the join button.
        if (role != 2) view.hideJoinButton()
        view.showRole(role)
        view.showContent()
    }

    /**
     * Both ids must be non-null, so a group without an owner id never counts as owned, even when
     * no user is stored.
     */
    private fun isOwner() = group?.owner?.id != null && group?.owner?.id == userStorage.read()?.id

    /**
     * An empty picture string is treated the same as no picture.
     */
    private fun pictureUri() = group?.picture?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }

    fun onJoinConfirmed() {
        actionSubscription?.unsubscribe()
        // A successful join reloads the group, so the role and the join button reflect the new
        // request status.
        actionSubscription = groupsService.joinGroup(groupId).subscribe({ loadGroup() }, { error ->
            logger.error(TAG, "Group join error", error)
            view.showError(error)
        })
    }

    fun onAvatarClicked() {
        // The owner gets the editor, and everyone else gets a viewer for the same picture.
        if (isOwner()) view.openAvatarEdit(pictureUri()) else view.openAvatarView(pictureUri())
    }

    fun onAvatarPicked(uri: Uri?) {
        // A null uri means no picture was picked, and nothing is sent.
        if (uri == null) return
        actionSubscription?.unsubscribe()
        // On success the picked uri is shown directly, without reloading the group.
        actionSubscription = groupsService.updateGroupPicture(groupId, uri).subscribe({ view.showAvatar(uri) }, { error ->
            logger.error(TAG, "Group picture error", error)
            view.showError(error)
        })
    }

    fun onGroupUsersClicked() = view.openGroupUsers(groupId)

    fun onManageUsersClicked() = view.openGroupOwner(groupId)

    companion object {
        private val TAG = GroupPresenter::class.java.simpleName
    }
}
