// Stand-in for Play services' GoogleMap (play-services-maps, served but it needs Play services on
// a phone, so the build leaves that AAR out). It keeps what the code puts on it (camera, padding,
// polygons, lines, markers, listeners, settings), draws the shapes and markers on its MapView in
// a flat projection (256 * 2^zoom pixels for 360 degrees, centred on the camera target inside the
// padding), and turns taps and long presses on the view into LatLngs for the click listeners.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shapes, markers, camera and padding that MapView draws through draw, and takes taps
 * from it through onTap and onLongPress; unlike Play services, no base map tiles are drawn.
 */
public final class GoogleMap {

    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<PolygonOptions> polygons = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** A move onto a box needs the map laid out, as with Play services. */
    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            // Only the top zoom is clamped here; Play services also keeps the zoom above the map's
            // minimum.
            camera = CameraPosition.fromLatLngZoom(update.target, Math.min(MAX_ZOOM, update.zoom));
        } else {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occured for the map view.");
            }
            LatLng southwest = update.bounds.southwest;
            LatLng northeast = update.bounds.northeast;
            double latitudeSpan = northeast.latitude - southwest.latitude;
            double longitudeSpan = (northeast.longitude - southwest.longitude + 360.0) % 360.0;
            int width = Math.max(1, view.getWidth() - paddingLeft - paddingRight - 2 * update.padding);
            int height = Math.max(1, view.getHeight() - paddingTop - paddingBottom - 2 * update.padding);
            double pixelsPerDegree = Math.min(width / longitudeSpan, height / latitudeSpan);
            // Fits the box linearly in degrees, not in Mercator as Play services does; for
            // example, 1 degree of longitude across 1080 free pixels gives log2(1080 × 360 / 256)
            // ≈ 10.6.
            float zoom = (float) Math.min(MAX_ZOOM, Math.log(pixelsPerDegree * 360.0 / 256.0) / Math.log(2.0));
            camera = CameraPosition.fromLatLngZoom(new LatLng((southwest.latitude + northeast.latitude) / 2,
                    southwest.longitude + longitudeSpan / 2), zoom);
        }
        view.invalidate();
    }

    public Polygon addPolygon(PolygonOptions options) {
        polygons.add(options);
        view.invalidate();
        return new Polygon(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        return new Polyline(options);
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
        return new Marker(options);
    }

    /** Removes every polygon, line and marker. */
    public void clear() {
        polygons.clear();
        polylines.clear();
        markers.clear();
        view.invalidate();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        // Only stored; this stub draws no buildings.
        buildingsEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Turning the location layer on needs a location permission, as with Play services. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // Only stored; unlike Play services, no location dot or button appears.
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private double pixelsPerDegree() {
        // Gives the same scale on both axes at every latitude, whereas Play services' Mercator map
        // stretches north-south distances away from the equator.
        return 256.0 * Math.pow(2.0, camera.zoom) / 360.0;
    }

    private float centerX() {
        return paddingLeft + (view.getWidth() - paddingLeft - paddingRight) / 2f;
    }

    private float centerY() {
        return paddingTop + (view.getHeight() - paddingTop - paddingBottom) / 2f;
    }

    private LatLng fromScreen(float x, float y) {
        return new LatLng(camera.target.latitude - (y - centerY()) / pixelsPerDegree(),
                camera.target.longitude + (x - centerX()) / pixelsPerDegree());
    }

    private PointF toScreen(LatLng point) {
        return new PointF((float) (centerX() + (point.longitude - camera.target.longitude) * pixelsPerDegree()),
                (float) (centerY() - (point.latitude - camera.target.latitude) * pixelsPerDegree()));
    }

    void onTap(float x, float y) {
        if (clickListener != null) {
            clickListener.onMapClick(fromScreen(x, y));
        }
    }

    void onLongPress(float x, float y) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    private Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF at = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(at.x, at.y);
            } else {
                path.lineTo(at.x, at.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (PolygonOptions polygon : polygons) {
            Path path = path(polygon.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(polygon.getStrokeColor());
            paint.setStrokeWidth(polygon.getStrokeWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions polyline : polylines) {
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path(polyline.getPoints(), false), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (MarkerOptions marker : markers) {
            PointF at = toScreen(marker.getPosition());
            Bitmap icon = marker.getIconBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, at.x - marker.getAnchorU() * icon.getWidth(),
                        at.y - marker.getAnchorV() * icon.getHeight(), paint);
            } else {
                // A marker without an icon is a plain red dot, not Play services' default pin.
                canvas.drawCircle(at.x, at.y, 12f, paint);
            }
        }
    }
}
