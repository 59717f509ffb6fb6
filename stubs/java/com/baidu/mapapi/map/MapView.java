// Stand-in for the Baidu Map SDK's MapView: no tiles; a plain map surface drawing its BaiduMap's overlays, plus a logo and zoom buttons.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final Layer layer;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layer = new Layer(context);
        addView(layer);
        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextColor(0xFF666666);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        LinearLayout zoom = new LinearLayout(context);
        zoom.setOrientation(LinearLayout.VERTICAL);
        zoom.addView(zoomButton("+", 1));
        zoom.addView(zoomButton("-", -1));
        addView(zoom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    private Button zoomButton(String text, final int step) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom is not kept to any range here, while the SDK holds it within its
                // minimum and maximum levels.
                layer.map.setMapStatus(MapStatusUpdateFactory.zoomTo(layer.map.zoom + step));
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return layer.map;
    }

    /** No GL surface to resume, pause or release. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The map surface: Web-Mercator projection around the map's target; markers and the info window are child views. */
    static class Layer extends FrameLayout {
        final BaiduMap map = new BaiduMap(this);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX, lastY, moved;

        Layer(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(0xFFF3F1EC);
        }

        /** Pixels per degree of longitude at the current zoom. */
        private double scale() {
            return getResources().getDisplayMetrics().density * 256 * Math.pow(2, map.zoom) / 360;
        }

        private static double mercY(double lat) {
            return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
        }

        private float x(LatLng p) {
            return (float) (getWidth() / 2 + (p.longitude - map.target.longitude) * scale());
        }

        private float y(LatLng p) {
            return (float) (getHeight() / 2 - (mercY(p.latitude) - mercY(map.target.latitude)) * scale());
        }

        private LatLng at(float x, float y) {
            double my = Math.toRadians(mercY(map.target.latitude) + (getHeight() / 2 - y) / scale());
            return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(my)) - Math.PI / 2), map.target.longitude + (x - getWidth() / 2) / scale());
        }

        ImageView place(Bitmap bitmap, LatLng position, OnClickListener click) {
            ImageView view = new ImageView(getContext());
            view.setImageBitmap(bitmap);
            view.setTag(position);
            view.setOnClickListener(click);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return view;
        }

        /** Each child stands with its bottom centre on its point. */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LatLng p = (LatLng) child.getTag();
                int left = Math.round(x(p) - child.getMeasuredWidth() / 2f), bottom = Math.round(y(p));
                child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Overlay overlay : map.overlays) {
                if (!(overlay instanceof Circle)) continue;
                Circle c = (Circle) overlay;
                float r = (float) (c.radius / (111320 * Math.cos(Math.toRadians(c.center.latitude))) * scale());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.fillColor);
                canvas.drawCircle(x(c.center), y(c.center), r, paint);
                if (c.stroke == null) continue;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(c.stroke.strokeWidth);
                paint.setColor(c.stroke.color);
                canvas.drawCircle(x(c.center), y(c.center), r, paint);
            }
            // Only a fixed-size blue dot is drawn, while the SDK's location layer also shows an
            // accuracy circle and a direction.
            if (map.myLocationEnabled && map.myLocation != null) {
                LatLng p = new LatLng(map.myLocation.latitude, map.myLocation.longitude);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(x(p), y(p), 8 * getResources().getDisplayMetrics().density, paint);
            }
        }

        /** A drag moves the map; a tap is reported to the map click listener. */
        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                moved = 0;
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                moved += Math.abs(e.getX() - lastX) + Math.abs(e.getY() - lastY);
                map.target = at(getWidth() / 2 - (e.getX() - lastX), getHeight() / 2 - (e.getY() - lastY));
                requestLayout();
                invalidate();
            } else if (e.getAction() == MotionEvent.ACTION_UP && moved < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && map.mapClickListener != null) {
                map.mapClickListener.onMapClick(at(e.getX(), e.getY()));
            }
            lastX = e.getX();
            lastY = e.getY();
            return true;
        }
    }
}
