// Stand-in for FlycoRoundView (com.flyco.roundview): paints its view with a rounded GradientDrawable.
package com.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final GradientDrawable shape = new GradientDrawable();

    /** Takes over the view's plain colour background (android:background in XML) and rounds its corners. */
    RoundViewDelegate(View view) {
        shape.setCornerRadius(5 * view.getResources().getDisplayMetrics().density);
        if (view.getBackground() instanceof ColorDrawable) shape.setColor(((ColorDrawable) view.getBackground()).getColor());
        if (view.getBackground() == null || view.getBackground() instanceof ColorDrawable) view.setBackground(shape);
    }

    public void setBackgroundColor(int backgroundColor) {
        shape.setColor(backgroundColor);
    }
}
