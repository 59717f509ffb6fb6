/*
 * Fragment counterpart of BaseActivity, with the same shared network callback and hooks. It
 * registers with EventBus between onStart and onDestroy and routes toast and loading-dialog calls
 * to the host activity. It also turns ViewPager visibility hints into onFragmentFirstVisible,
 * fired once, and onFragmentVisibleChange. isFirstVisible is the flag shared by onViewCreated and
 * setUserVisibleHint.
 */
package com.qth.basemodule.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.qth.basemodule.tool.even.EventMessage;
import com.qth.basemodule.tool.http.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment 基类：网络回调、加载框（用宿主 BaseActivity 的）、EventBus、首次可见回调（ViewPager 懒加载）
 */
public class BaseFragment extends Fragment {
    /**
     * Set from the runtime class, so each subclass gets its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    /**
     * 还没有可见过
     */
    protected boolean isFirstVisible = true;

    /**
     * 公共网络回调，同 BaseActivity.callback
     */
    protected ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String tag, Exception e) {
            endLoading();
            // isAdded is the guard here because a fragment can be detached while its activity
            // lives on.
            if (isAdded()) {
                onNetError(String.valueOf(e));
            }
        }

        @Override
        public void onResponse(String tag, String response) {
            endLoading();
            if (!isAdded()) {
                return;
            }
            int code;
            try {
                code = new JSONObject(response).optInt("code", -1);
            } catch (JSONException e) {
                onNetError(tag + " 数据异常");
                return;
            }
            getNetworkData(tag, response, code);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //ViewPager 的当前页在 View 创建前就已可见
        if (isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFragmentFirstVisible();
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored and left to onViewCreated. Later
        // hints drive both hooks: swiping to a preloaded page fires first-visible once plus
        // visible-change(true), and swiping away fires visible-change(false).
        if (getView() == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        //子类可能已自行注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 第一次对用户可见
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * 可见状态变化
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void showToast(String msg) {
        final Activity activity = getActivity();
        if (activity != null) {
            // A detached fragment has no activity, so the toast is skipped.
            activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public void showPopDialog() {
        // Hosts that are not a BaseActivity get no dialog, and endLoading does nothing for them
        // either.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showPopDialog();
        }
    }

    public void endLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).endLoading();
        }
    }

    public void getNetworkData(String tag, String response, int code) {
    }

    public void onNetError(String error) {
        showToast("网络异常，请稍后重试");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }
}
