// Stand-in for Play services' MapView (play-services-maps, served but it needs Play services on a
// phone, so the build leaves that AAR out): a plain view holding one stand-in GoogleMap, handed to
// getMapAsync callbacks on the main thread. It draws the map's shapes on a blank ground; a tap
// reaches the map's click listener and a long press its long-click listener. It keeps the camera
// across saved state; there is nothing to start, stop or free in the other lifecycle calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String LATITUDE_KEY = "MapView.latitude";
    private static final String LONGITUDE_KEY = "MapView.longitude";
    private static final String ZOOM_KEY = "MapView.zoom";

    private final GoogleMap map = new GoogleMap(this);
    private final GestureDetector gestures;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(ZOOM_KEY)) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble(LATITUDE_KEY),
                    savedInstanceState.getDouble(LONGITUDE_KEY)), savedInstanceState.getFloat(ZOOM_KEY)));
        }
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(LATITUDE_KEY, camera.target.latitude);
        outState.putDouble(LONGITUDE_KEY, camera.target.longitude);
        outState.putFloat(ZOOM_KEY, camera.zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }
}
