// Stand-in for the Baidu Map SDK's Circle overlay: a filled, stroked circle in metres around a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

class Circle extends Overlay {
    final LatLng center;
    final int radius;
    final int fillColor;
    final Stroke stroke;

    Circle(LatLng center, int radius, int fillColor, Stroke stroke) {
        this.center = center;
        this.radius = radius;
        this.fillColor = fillColor;
        this.stroke = stroke;
    }
}
