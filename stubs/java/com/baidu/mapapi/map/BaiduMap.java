// Stand-in for the Baidu Map SDK's BaiduMap: keeps the map status, overlays, info window and listeners, and has its MapView redraw them.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    final MapView.Layer layer;
    final List<Overlay> overlays = new ArrayList<>();
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12;
    boolean myLocationEnabled;
    MyLocationData myLocation;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    private View infoWindow;

    BaiduMap(MapView.Layer layer) {
        this.layer = layer;
    }

    /** The stand-in draws a single plain map type. */
    public void setMapType(int mapType) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        layer.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        layer.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.status.target != null) target = update.status.target;
        if (update.status.zoom != null) zoom = Math.max(3, Math.min(21, update.status.zoom));
        layer.requestLayout();
        layer.invalidate();
    }

    /**
     * The new status is applied at once, whereas Baidu animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        layer.invalidate();
        return overlay;
    }

    public void clear() {
        hideInfoWindow();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) layer.removeView(((Marker) overlay).view);
        }
        overlays.clear();
        layer.invalidate();
    }

    public void showInfoWindow(final InfoWindow window) {
        hideInfoWindow();
        infoWindow = layer.place(window.bd.bitmap, window.position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.listener != null) window.listener.onInfoWindowClick();
            }
        });
        infoWindow.setTranslationY(window.yOffset);
        infoWindow.setContentDescription(window.bd.label);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) layer.removeView(infoWindow);
        infoWindow = null;
    }
}
