// Stand-in for the Baidu Map SDK's BitmapDescriptor: the bitmap of a marker or info window.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    /** The text of the view it was drawn from, if any: what the user reads on it. */
    String label;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
