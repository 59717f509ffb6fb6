// Stand-in for the Baidu Map SDK's Marker: an icon shown as a child view of the map that calls the marker click listener when tapped.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final View view;
    private final LatLng position;
    private Bundle extraInfo;

    Marker(final BaiduMap map, LatLng position, BitmapDescriptor icon) {
        this.position = position;
        view = map.layer.place(icon.bitmap, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(Marker.this);
            }
        });
        view.setContentDescription("marker");
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setToTop() {
        view.bringToFront();
    }
}
