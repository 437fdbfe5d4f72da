/*
 * Second step of group creation: a MapView on which the user draws the group's area, driven by the
 * same GroupCreatePresenter taken from the host GroupCreateActivity. Lifecycle callbacks are
 * forwarded to the MapView. Its asynchronous ready callback stores the GoogleMap, configures it
 * and then asks the presenter for the initial state. Map clicks and long clicks reach the
 * presenter as Points, while setInitialCamera and drawArea are the entry points that render the
 * camera and the area. The camera center and zoom survive recreation through the saved-instance
 * Bundle, and a restored camera takes precedence over the one passed to setInitialCamera.
 */
package com.lordeza.android.ui.group.create

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import app.model.Point
import app.image.ViewFinder
import butterknife.ButterKnife
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity

class GroupCreateMapFragment : Fragment() {

  /**
   * Null until the MapView reports the map ready; every use is null-safe, so drawing before then
   * does nothing.
   */
  private var googleMap: GoogleMap? = null
  /**
   * Camera to apply; both null means no camera is known yet, which is the only case in which
   * setInitialCamera moves the camera.
   */
  private var centerLatLng: LatLng? = null
  private var zoomLevel: Float? = null

  val mMapView: MapView by ViewFinder.bindView(this, R.id.group_create__map)
  val mMapInfoLabel: TextView by ViewFinder.bindView(this, R.id.group_create__label__map_info)

  /**
   * Icon placed on each area point while editing, built once in onCreate.
   */
  private var areaMarker: BitmapDescriptor? = null

  /**
   * These defaults are replaced with resource values in onCreate.
   */
  @ColorInt private var strokeColor: Int = Color.BLACK
  @ColorInt private var fillColor: Int = 0
  internal var presenter: GroupCreatePresenter? = null
  /**
   * Line width in pixels, read from a dimension resource.
   */
  private var strokeWidth: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
    activity?.invalidateOptionsMenu()

    if (savedInstanceState != null) {
      // Only the zoom key is checked, because onSaveInstanceState writes all three keys together,
      // so its presence implies the coordinates are there too.
      if (savedInstanceState.containsKey(zoomKey)) {
        zoomLevel = savedInstanceState.getFloat(zoomKey)
        centerLatLng = LatLng(savedInstanceState.getDouble(latKey), savedInstanceState.getDouble(lngKey))
      }
    }

    // Render the marker drawable into a bitmap so it can be used as a map icon
    val drawable = ResourcesCompat.getDrawable(resources, R.drawable.img_area_marker, activity?.theme)!!
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Bounds cover the whole canvas, so the drawable fills the bitmap, which is sized to the
    // drawable's intrinsic size.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    areaMarker = BitmapDescriptorFactory.fromBitmap(bitmap)

    strokeColor = ResourcesCompat.getColor(resources, R.color.map_polygon_stroke_blue, activity?.theme)
    fillColor = ResourcesCompat.getColor(resources, R.color.map_polygon_fill_blue, activity?.theme)
    strokeWidth = resources.getDimensionPixelSize(R.dimen.map_polygon_stride_width)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.group_create__map, container, false)
    ButterKnife.bind(this, view)
    return view
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater?.inflate(R.menu.menu_group_create_map, menu)
    // The !! assume that the menu resource contains the save item; its icon is then tinted tomato.
    val menuItem = menu!!.findItem(R.id.group_create__action__save)!!
    val drawable = menuItem.icon
    DrawableCompat.setTint(drawable, ResourcesCompat.getColor(resources,
        R.color.tomato, activity?.theme))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item?.itemId) {
      R.id.group_create__action__save -> {
        // Saving asks the presenter to check the drawn area, and true marks the item as handled.
        presenter?.checkArea()
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val activity = activity
    if (activity is GroupCreateActivity) {
      presenter = activity.getPresenter()
    }

    // The MapView needs onCreate with the saved state before it can deliver a map; getMapAsync
    // then calls MapReadyListener once the map is ready.
    mMapView.onCreate(savedInstanceState)
    mMapView.getMapAsync(MapReadyListener(this))
  }

  override fun onStart() {
    super.onStart()
    // The MapView does not follow the fragment lifecycle by itself, so this callback and the ones
    // below forward each event to their MapView counterpart.
    mMapView.onStart()
  }

  override fun onResume() {
    super.onResume()
    mMapView.onResume()
  }

  override fun onPause() {
    super.onPause()
    mMapView.onPause()
  }

  override fun onStop() {
    super.onStop()
    mMapView.onStop()
  }

  override fun onLowMemory() {
    super.onLowMemory()
    mMapView.onLowMemory()
  }

  override fun onDestroy() {
    super.onDestroy()
    mMapView.onDestroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    mMapView.onSaveInstanceState(outState)

    // Keep the current camera so it can be restored after recreation
    val googleMap = googleMap
    // Written only once the map exists; before that no keys are saved, so a recreated fragment
    // starts with no known camera.
    if (googleMap != null) {
      centerLatLng = googleMap.cameraPosition.target
      zoomLevel = googleMap.cameraPosition.zoom

      with(centerLatLng!!) {
        outState.putDouble(latKey, latitude)
        outState.putDouble(lngKey, longitude)
      }
      outState.putFloat(zoomKey, zoomLevel!!)
    }
  }

  internal fun setupMap(googleMap: GoogleMap) {
    googleMap.setBuildingsEnabled(true)
    // Top padding equal to the info label's height keeps the map controls and the camera's center
    // below the label.
    googleMap.setPadding(0, mMapInfoLabel.height, 0, 0)

    val activity = activity
    if (activity is GroupCreateActivity) {
      // Without the permission a request is made, and onRequestPermissionsResult later enables
      // location through the googleMap field, which MapReadyListener sets before calling setupMap.
      if (activity.isLocationPermissionGranted()) {
        enableMyLocation(googleMap)
      } else {
        requestLocationPermission()
      }
    }

    // Applies a camera restored from saved state or stored by an earlier setInitialCamera call
    // made before the map was ready.
    if (centerLatLng != null && zoomLevel != null) {
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng!!, zoomLevel!!))
    }

    googleMap.uiSettings.setZoomControlsEnabled(true)
    googleMap.uiSettings.setCompassEnabled(true)
    googleMap.setOnMapLongClickListener(MapLongClickListener(this))
    googleMap.setOnMapClickListener(MapClickListener(this))
  }

  /**
   * Reached only after the permission check in setupMap or a granted result in
   * onRequestPermissionsResult.
   */
  @SuppressLint("MissingPermission")
  private fun enableMyLocation(googleMap: GoogleMap?) {
    if (googleMap != null) {
      googleMap.setMyLocationEnabled(true)
      googleMap.uiSettings.setMyLocationButtonEnabled(true)
    }
  }

  fun setGoogleMap(googleMap: GoogleMap) {
    this.googleMap = googleMap
  }

  private fun requestLocationPermission() {
    if (activity is GroupCreateActivity) {
      requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
          BasePresenterActivity.permissionRequestCode)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    when (requestCode) {
      BasePresenterActivity.permissionRequestCode -> {
        // An empty result array, as happens when the request is cancelled, leaves the location
        // layer off.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          enableMyLocation(googleMap)
        }
      }
      else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

  }

  fun setInitialCamera(point: Point, zoom: Float) {

    // Runs only when no camera is known, so a restored camera is kept. If the map is not ready
    // yet, the fields are still stored for setupMap; for example, a call with zoom 14 before then
    // leaves zoomLevel at 14, and setupMap applies it.
    if (zoomLevel == null && centerLatLng == null) {
      centerLatLng = LatLng(point.latitude, point.longitude)
      zoomLevel = zoom
      googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng!!, zoomLevel!!))
    }
  }

  fun drawArea(areaPoints: ArrayList<Point>, editing: Boolean) {
    // Every overlay is removed first, so each call replaces the previous drawing.
    googleMap?.clear()

    // The info label is hidden while editing; otherwise it shows the empty-area text or the
    // change-area text.
    if (editing) {
      mMapInfoLabel.visibility = View.GONE
    } else {
      if (areaPoints.size == 0) {
        mMapInfoLabel.setText(R.string.group_create__label__map_info__empty)
      } else {
        mMapInfoLabel.setText(R.string.group_create__label__map_info__change)
      }
      mMapInfoLabel.visibility = View.VISIBLE
    }

    // With no points, only the label changes.
    if (areaPoints.size == 0) {
      return
    }

    val mapCoords = ArrayList<LatLng>(areaPoints.size).apply {
      areaPoints.forEach { point -> add(LatLng(point.latitude, point.longitude)) }
    }

    // While editing, the outline is drawn as a line with a marker on every point;
    // otherwise the area is drawn as a filled polygon
    if (editing) {
      val polyline = PolylineOptions()
      polyline.addAll(mapCoords)
      polyline.color(strokeColor)
      polyline.width(strokeWidth.toFloat())
      // Geodesic segments follow the earth's curvature between points.
      polyline.geodesic(true)
      googleMap?.addPolyline(polyline)

      // Adds one flat, centered marker per point; for example, three points give one polyline with
      // three vertices and three markers.
      mapCoords.forEach { coord ->
        googleMap?.addMarker(MarkerOptions()
            .position(coord)
            .anchor(0.5f, 0.5f)
            .flat(true)
            .icon(areaMarker))
      }
    } else {
      // The map closes the polygon back to its first point, so three points draw a filled
      // triangle.
      val polygon = PolygonOptions()
      polygon.addAll(mapCoords)
      polygon.strokeColor(strokeColor)
      polygon.strokeWidth(strokeWidth.toFloat())
      polygon.fillColor(fillColor)
      googleMap?.addPolygon(polygon)
    }

  }

  companion object {
    /**
     * Bundle keys for the saved camera center and zoom.
     */
    private var zoomKey = "ss_key.map_zoom"
    private var latKey = "ss_key.map_target_lat"
    private var lngKey = "ss_key.map_target_lng"
  }

}
