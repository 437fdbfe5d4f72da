/*
 * Shows one group's details: title, description, type, avatar and its area drawn as a polygon on a
 * Google map, with options for members, managers or non-members. A GroupPresenter built in
 * onCreate from the group id drives the screen by calling the view methods here, and user actions
 * go back to it through presenter calls. The map comes asynchronously, so area points that arrive
 * while googleMap is null are kept in pendingAreaPoints. The role can arrive before or after the
 * options menu exists, so menuMode and the stored menu let either order end with the users action
 * inflated.
 */
package com.lordeza.android.ui.group

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.group.user.GroupUsersViewActivity
import com.lordeza.android.ui.group.user.owner.GroupOwnerActivity
import com.lordeza.android.ui.signup.SignUpActivity
import com.lordeza.android.ui.signup.avatar.UserAvatarEditActivity
import com.lordeza.android.ui.user.UserAvatarViewActivity
import app.error.ConnectionError as ConnectionException
import app.model.Point
import app.image.ImageLoader
import app.image.bindView
import app.image.TextFormatter.orDefault as valueOrDefault

class GroupViewActivity : BasePresenterActivity<GroupPresenter>(), GroupDetailsView
{
    companion object
    {
        // Intent extra key a caller sets to the group id when it opens this screen normally.
        val groupIdArg = "arg.group_id"
        // Bundle key used to keep the group id across recreation, so a restored activity does not
        // depend on the intent.
        private val groupIdSavedState = "ss.group_id"
        val groupTabArg = "arg.group_tab"
    }

    // Null until onCreateOptionsMenu runs; showRole only inflates actions once this is set.
    private var menu: Menu? = null

    var googleMap: GoogleMap? = null

    // Polygon style and camera padding, all read from resources in onCreate and used only by
    // showArea.
    private var strokeWidth: Int = 0

    private var strokeColor: Int = Color.BLACK

    private var fillColor: Int = 0

    private var boundPadding: Int = 0

    val coordinatorLayout : CoordinatorLayout by bindView(R.id.group_view__coordinator_layout)

    val contentView : View by bindView(R.id.group_view__content_view)

    val loadingView : View by bindView(R.id.loading_view)

    val connectionProblemView : View by bindView(R.id.group_view__connection_problem)

    val groupAvatar : ImageView by bindView(R.id.ivGroupViewAvatar)

    val titleInput : TextInputEditText by bindView(R.id.group_view__input__title)

    val descriptionInput : TextInputEditText by bindView(R.id.group_view__input__desc)

    val typeInput : TextInputEditText by bindView(R.id.group_view_input_type)

    val mapView : MapView by bindView(R.id.group_view__map)

    val joinButton : Button by bindView(R.id.btnGroupViewJoin)

    private var groupId : String? = null

    // 0 until showRole gets role 1 or 3; it picks which presenter call the users action makes and
    // lets onCreateOptionsMenu replay the role.
    private var menuMode : Int = 0

    // Holds the latest area showArea got while the map was null; a later call replaces the old
    // list instead of adding to it, and nothing in this class draws these points.
    var pendingAreaPoints = ArrayList<Point>()
        private set

    private var imageLoader: ImageLoader? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_group_view)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The Maps MapView needs the activity's lifecycle calls forwarded to it, starting with
        // this onCreate and carrying on in the overrides below.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(MapReadyCallback(this))

        strokeColor = ResourcesCompat.getColor(resources, R.color.map_polygon_stroke_blue, theme)
        fillColor = ResourcesCompat.getColor(resources, R.color.map_polygon_fill_blue, theme)
        strokeWidth = resources.getDimensionPixelSize(R.dimen.map_polygon_stride_width)
        boundPadding = resources.getDimensionPixelSize(R.dimen.map_bound_padding)

        imageLoader = ImageLoader()

        groupAvatar.setOnClickListener { presenter.onAvatarClicked() }

        // The group id source is picked in order: saved state first, then the "village_open_group"
        // action with its "requested_group" extra, then the groupIdArg extra.
        if (savedInstanceState != null)
        {
            groupId = savedInstanceState.getString(groupIdSavedState)
            presenter = GroupPresenter(this, this, groupId!!)
        }
        else if (intent.action == "village_open_group")
        {
            groupId = intent.getStringExtra("requested_group")
            presenter = GroupPresenter(this, this, groupId!!)
        }
        else
        {
            groupId = intent.getStringExtra(groupIdArg)
            presenter = GroupPresenter(this, this, groupId!!)
        }
    }

    override fun onResume()
    {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause()
    {
        super.onPause()
        mapView.onPause()
    }

    override fun onLowMemory()
    {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy()
    {
        super.onDestroy()
        mapView.onDestroy()
    }

    // Turns on buildings, zoom and compass; the my-location layer is enabled now if permission is
    // held, otherwise it is requested and finished in onRequestPermissionsResult.
    internal fun setupMapUi(googleMap: GoogleMap)
    {
        googleMap.isBuildingsEnabled = true

        if (isLocationPermissionGranted())
        {
            enableMyLocation(googleMap)
        }
        else
        {
            requestLocationPermissions()
        }

        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isCompassEnabled = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        if (requestCode == BasePresenterActivity.PERMISSION_REQUEST_CODE)
        {
            // Only the first result is checked; an empty or denied result leaves the location
            // layer off.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Uses the googleMap field, which may still be null; enableMyLocation does nothing
                // in that case.
                enableMyLocation(googleMap)
            }
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun enableMyLocation(googleMap : GoogleMap?)
    {
        googleMap?.isMyLocationEnabled = true
        googleMap?.uiSettings?.isMyLocationButtonEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Matches the request code openAvatarEdit starts the editor with, so the picked image URI
        // reaches the presenter; a cancelled pick is ignored.
        if (requestCode == SignUpActivity.avatarRequestCode && resultCode == Activity.RESULT_OK)
        {
            presenter.onAvatarPicked(data?.data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putString(groupIdSavedState, groupId!!)
        mapView.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        // The menu is kept so showRole can inflate actions into it later; a role that came first
        // is inflated now.
        this.menu = menu
        // For example, if showRole(3) ran first, menuMode is 3 and the menu was null, so the
        // action is inflated here instead.
        if (menuMode == 1 || menuMode == 3) showRole(menuMode)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean 
    {
        if (item.itemId == R.id.group_view__action__users)
        {
            // Role 1 opens the member list through the presenter, role 3 the management screen;
            // any other mode does nothing for this item.
            when (menuMode)
            {
                1 -> presenter.onGroupUsersClicked()
                3 -> presenter.onManageUsersClicked()
            }
        }

        if (item.itemId == android.R.id.home)
        {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun hideJoinButton()
    {
        joinButton.visibility = View.GONE
    }

    override fun showContent()
    {
        loadingView.visibility = View.GONE
        connectionProblemView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
    }

    override fun showLoading()
    {
        // Content is made INVISIBLE, not GONE, so it keeps its layout space while loading; the
        // connection problem view is left as is.
        loadingView.visibility = View.VISIBLE
        contentView.visibility = View.INVISIBLE
    }

    // Roles 1 and 3 get the users menu action, role 2 is offered to join the group
    override fun showRole(role: Int)
    {
        when (role)
        {
            1, 3 ->
            {
                menuMode = role
                if (this.menu == null) return
                menuInflater.inflate(R.menu.menu_group_view, this.menu)
                // After inflating menu_group_view the users item is tinted with the tomato color.
                val item = menu!!.findItem(R.id.group_view__action__users)!!
                DrawableCompat.setTint(item.icon, ResourcesCompat.getColor(resources, R.color.tomato, theme))
            }
            // Role 2 shows the join button, which asks for confirmation before the presenter is
            // told to join.
            2 ->
            {
                joinButton.visibility = View.VISIBLE
                joinButton.setOnClickListener { showJoinDialog() }
            }
        }
    }

    override fun openAvatarEdit(uri: Uri?)
    {
        val intent = Intent(this, UserAvatarEditActivity::class.java)
        // The avatar is the shared element under the transition name "user_avatar_image" for the
        // screen change.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, groupAvatar, "user_avatar_image")
        intent.putExtra("arg.user_avatar_group", "group")
        if (uri != null)
        {
            intent.putExtra("arg.user_avatar_uri", uri)
        }
        // Started for a result under SignUpActivity.avatarRequestCode, which onActivityResult
        // checks when the editor returns.
        ActivityCompat.startActivityForResult(this, intent, SignUpActivity.avatarRequestCode, options.toBundle())
    }

    override fun openAvatarView(uri: Uri?)
    {
        val intent = Intent(this, UserAvatarViewActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, groupAvatar, "user_avatar_image")
        if (uri != null)
        {
            intent.putExtra(UserAvatarViewActivity.avatarUriKey, uri)
        }
        ContextCompat.startActivity(this, intent, options.toBundle())
    }

    override fun showAvatar(uri: Uri?)
    {
        // A null URI leaves whatever the avatar view already shows.
        if (uri != null)
        {
            // Any color filter and, on Lollipop and later where the property exists, any tint are
            // removed so the loaded image shows in its own colors.
            groupAvatar.clearColorFilter()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                groupAvatar.imageTintList = null
            }
            // The crop size comes from the view's layout params.
            imageLoader!!.loadCropped(uri, groupAvatar, groupAvatar.layoutParams.width, groupAvatar.layoutParams.height)
        }
    }

    override fun openGroupUsers(groupId: String)
    {
        val intent = Intent(this, GroupUsersViewActivity::class.java)
        intent.putExtra(GroupUsersViewActivity.groupIdArg, groupId)
        startActivity(intent)
    }

    override fun openGroupOwner(groupId: String)
    {
        val intent = Intent(this, GroupOwnerActivity::class.java)
        intent.putExtra(GroupUsersViewActivity.groupIdArg, groupId)
        startActivity(intent)
    }

    override fun showTitle(value: String)
    {
        titleInput.setText(value)
    }

    override fun showDescription(description: String?)
    {
        descriptionInput.setText(valueOrDefault(description, "-"))
    }

    override fun showGroupType(type: String?)
    {
        // Only the exact string "private" gets the private label; null or any other value shows
        // the public label.
        if (type == "private")
        {
            typeInput.setText(R.string.group_create_label_private)
        }
        else
        {
            typeInput.setText(R.string.group_create_label_public)
        }
    }

    fun showJoinDialog()
    {
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(R.string.group_view_join_dialog_title)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.common__label__yes)) { _, _ ->
            presenter.onJoinConfirmed()
        }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.common__label__cancel)) { _, _ ->
            dialog.dismiss()
        }
        // The button only exists once the dialog is shown, so its text color is set in the show
        // listener.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(dialog.context, R.color.tomato))
        }
        dialog.show()
    }

    override fun showArea(areaPoints: ArrayList<Point>)
    {
        // Without a map yet, the points are parked and nothing is drawn.
        if (googleMap == null)
        {
            pendingAreaPoints.clear()
            pendingAreaPoints.addAll(areaPoints)
            return
        }

        // A box for the camera needs the map's size: before the first layout, draw once it is laid out.
        if (!ViewCompat.isLaidOut(mapView))
        {
            mapView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    // The listener removes itself first, so the redraw happens once for that
                    // layout pass.
                    v.removeOnLayoutChangeListener(this)
                    showArea(areaPoints)
                }
            })
            return
        }

        // Clearing first means each call replaces the earlier polygon; an empty list leaves the
        // map blank and the camera where it was.
        googleMap?.clear()

        if (areaPoints.size == 0)
        {
            return
        }

        val polygonPoints = areaPoints.map { LatLng(it.latitude, it.longitude) }
        val polygonOptions = PolygonOptions()
        polygonOptions.addAll(polygonPoints)
        polygonOptions.strokeColor(strokeColor)
        polygonOptions.strokeWidth(strokeWidth.toFloat())
        polygonOptions.fillColor(fillColor)
        googleMap?.addPolygon(polygonOptions)

        // Fit the camera around the outermost points of the area
        val comparator = Comparator<Double> { first, second -> first.compareTo(second) }
        // The bounds come from the extreme coordinates. For example, points at (lat 10, lng 20),
        // (12, 18) and (11, 25) give west 18, east 25, south 10 and north 12, so the box runs from
        // (10, 18) to (12, 25).
        val west = areaPoints.map { it.longitude }.minWith(comparator)!!
        val east = areaPoints.map { it.longitude }.maxWith(comparator)!!
        val south = areaPoints.map { it.latitude }.minWith(comparator)!!
        val north = areaPoints.map { it.latitude }.maxWith(comparator)!!
        val bounds = LatLngBounds(LatLng(south, west), LatLng(north, east))
        // newLatLngBounds with padding needs the map's size, which the laid-out check above makes
        // sure of.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundPadding))
    }

    override fun showError(error: Throwable)
    {
        // A connection error replaces the whole screen with the connection problem view; any other
        // error keeps the current views and shows a long Snackbar.
        if (error is ConnectionException)
        {
            loadingView.visibility = View.GONE
            contentView.visibility = View.GONE
            connectionProblemView.visibility = View.VISIBLE
        }
        else
        {
            Snackbar.make(coordinatorLayout, R.string.group_view__error__fail_to_load, Snackbar.LENGTH_LONG).show()
        }
    }
}
