/*
 * Common base for the app's activities. It owns a lazily created loading dialog and a shared
 * ResultCallback that closes the dialog and routes each response, by its JSON code, into
 * getNetworkData, or a failure into onNetError. It also wires a title bar to onClick, offers a
 * permission helper that splits results into granted and denied lists, and registers with EventBus
 * between onStart and onDestroy. Subclasses override the empty hooks and pass callback to their
 * requests.
 */
package com.qth.basemodule.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.qth.basemodule.R;
import com.qth.basemodule.tool.even.EventMessage;
import com.qth.basemodule.tool.http.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类：标题栏、加载框、网络回调、权限、EventBus
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This single request code is used by requestPermissions, so the hooks receive 1001 for those
     * requests.
     */
    private static final int REQUEST_PERMISSIONS = 1001;

    protected Context context;
    protected AlertView alertView;
    protected TextView titleTv;
    protected TextView rightTv;
    protected ImageView rightImg;
    private ProgressDialog loadingDialog;

    /**
     * 公共网络回调：关闭加载框，按响应 JSON 的 code 交给 getNetworkData，失败交给 onNetError
     */
    protected ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String tag, Exception e) {
            // The dialog is closed first, even after destruction. The error hook is then skipped
            // once the activity is destroyed, so subclasses never act on dead views.
            endLoading();
            if (!isDestroyed()) {
                onNetError(String.valueOf(e));
            }
        }

        @Override
        public void onResponse(String tag, String response) {
            endLoading();
            if (isDestroyed()) {
                return;
            }
            int code;
            try {
                // A body such as {"code":200} gives 200, and one without a code key gives -1. Text
                // that is not a JSON object ends in onNetError instead of getNetworkData.
                code = new JSONObject(response).optInt("code", -1);
            } catch (JSONException e) {
                onNetError(tag + " 数据异常");
                return;
            }
            getNetworkData(tag, response, code);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //子类可能已在 onCreate 中注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering twice makes EventBus throw, and onStart runs again each time the
            // activity comes back to the foreground.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置标题栏（布局需 include layout_title），返回键、右侧文字/图片点击都交给 onClick
     */
    public void setTitleLayout(String title) {
        titleTv = findViewById(R.id.tv_title_bar);
        rightTv = findViewById(R.id.right_tv);
        rightImg = findViewById(R.id.right_img);
        // Layouts without the title bar leave the action bar untouched and register no clicks.
        if (titleTv == null) {
            return;
        }
        //有自己的标题栏时隐藏系统 ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        titleTv.setText(title);
        setClickListener(findViewById(R.id.left_img), rightTv, rightImg);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here. Subclasses that handle rightTv or rightImg should
        // call super so that back still finishes.
        if (v.getId() == R.id.left_img) {
            finish();
        }
    }

    public void setClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void showToast(final String msg) {
        runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 显示加载框（可在子线程调用，重复调用只显示一个）
     */
    public void showPopDialog() {
        runOnUiThread(() -> {
            // No dialog is shown once the activity is finishing. The one instance is created on
            // first use and reused afterwards.
            if (isFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("加载中...");
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    public void endLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * null、""、"null" 都算空
     */
    public boolean isEmpty(String s) {
        // Only the exact text "null" matches; " null" or "NULL" are not treated as empty.
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    /**
     * 给列表加“暂无数据”视图（加到列表的父布局中，只加一次）
     */
    public void setEmptyView(ListView listView) {
        // An existing empty view means this list was already set up, which stops a second view
        // from being added to the parent.
        if (listView.getEmptyView() != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) listView.getParent();
        // Inflating against the parent with attach false gives the view the parent's layout params
        // before addView. The list's parent must be a ViewGroup.
        View empty = LayoutInflater.from(context).inflate(R.layout.base_view_empty, parent, false);
        parent.addView(empty);
        listView.setEmptyView(empty);
    }

    /**
     * 申请权限：全部已授予返回 true，否则发起申请返回 false，结果回调 onPermissionsGranted/Denied
     */
    public boolean requestPermissions(String[] perms) {
        List<String> need = new ArrayList<>();
        for (String perm : perms) {
            // Only missing permissions are requested. With CAMERA granted and storage not, asking
            // for both sends just the storage one and returns false.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                need.add(perm);
            }
        }
        if (need.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, need.toArray(new String[0]), REQUEST_PERMISSIONS);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Each permission goes to exactly one list, so one request can fire both hooks. An empty
        // result array, as for an interrupted request, fires neither.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            onPermissionsDenied(requestCode, denied);
        }
    }

    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * 网络数据，code 为响应 JSON 的 code（没有时为 -1）
     */
    public void getNetworkData(String tag, String response, int code) {
    }

    public void onNetError(String error) {
        // The default ignores the error text and shows a generic toast.
        showToast("网络异常，请稍后重试");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }
}
