// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): pull-to-refresh around one content child.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike SmartRefreshLayout, which keeps a refresh state and draws a pluggable header, this stub
 * shows a plain spinner and keeps no state. Each pull past the header height calls onRefresh
 * again, even while a refresh is already running.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar header;
    private final int headerHeight, touchSlop;
    private OnRefreshListener listener;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header sits above the content, which is the first child from the layout.
        addView(header, new LayoutParams(headerHeight * 2 / 3, headerHeight * 2 / 3, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    private View content() {
        return getChildAt(0) == header ? null : getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() - downY > touchSlop
                && content() != null && !content().canScrollVertically(-1)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View content = content();
        if (content == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.min(Math.max(0, e.getY() - downY) / 2, headerHeight * 2);
                content.setTranslationY(dy);
                header.setVisibility(dy > 0 ? VISIBLE : GONE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content.getTranslationY() >= headerHeight) refresh();
                else finishRefresh();
                break;
        }
        return true;
    }

    private void refresh() {
        header.setVisibility(VISIBLE);
        if (content() != null) content().animate().translationY(headerHeight);
        if (listener != null) listener.onRefresh(this);
    }

    /** Starts a refresh on the next main-loop turn, so a listener set just after this call still gets it. */
    public boolean autoRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        // This stub always returns true, where the library returns false when it cannot start a
        // refresh, such as when one is already running.
        return true;
    }

    /** This stand-in has no load-more footer, so there is nothing to switch. */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener l) {
        listener = l;
        return this;
    }

    public RefreshLayout finishRefresh() {
        header.setVisibility(GONE);
        if (content() != null) content().animate().translationY(0);
        return this;
    }

    public RefreshLayout finishRefresh(boolean success) {
        // The library passes success on to its header so that a failed refresh can look different;
        // this stub ignores the flag.
        return finishRefresh();
    }
}
