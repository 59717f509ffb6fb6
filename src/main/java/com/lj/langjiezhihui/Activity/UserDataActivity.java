/*
 * Loads the signed-in account and lets the user edit it. Every request shows the loading dialog
 * and returns through getNetworkData, where the tag passed with it picks the branch: "getaccount"
 * fills the screen and caches the fields, while "info" (save name) and "avatar" (upload picture)
 * show the server's message and, on 200, fetch the account again. The picture comes back through
 * onActivityResult, is written to a cache file and then uploaded. uid, callback and context are
 * inherited, not set here.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料: shows the account's avatar, nick and real name. While the account is not verified
 * ("verify" is "0") the real name can be filled in. The avatar is replaced from the gallery or the
 * camera, and the password is changed on ChangePswActivity.
 */
public class UserDataActivity extends BaseBaijuyiActivity implements View.OnClickListener {
    /**
     * Request codes for the gallery and the camera; onActivityResult treats any code other than
     * PICK_PHOTO as the camera.
     */
    private static final int PICK_PHOTO = 1;
    private static final int TAKE_PHOTO = 2;
    private ImageView ivAvatar;
    private TextView tvNick;
    private EditText edName;
    private TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        setTitleLayout("个人资料");
        // initView must run before getAccount, because the account response writes into the views
        // it finds.
        initView();
        // type 1: opened from the prompt to fill in the real name.
        if (getIntent().getIntExtra("type", 0) == 1) {
            edName.requestFocus();
        }
        getAccount();
    }

    /**
     * Shows the loading dialog and sends uid as a query parameter; the reply reaches
     * getNetworkData under the tag "getaccount".
     */
    private void getAccount() {
        showPopDialog();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        OkHttpNet.getInstance().getAsynHttp(callback, "getaccount", Api_Baijuyi_Url.account + Api_Baijuyi_Url.getParams(map));
    }

    @Override
    public void getNetworkData(String tag, String response, int code) {
        super.getNetworkData(tag, response, code);
        if (tag.equals("getaccount")) {
            if (code == 200) {
                JSONObject data = JsonProperty.parseJSONObject(response);
                String avatar = data.getString("avatar");
                // name, nick and avatar are stored in shared preferences under those keys, so they
                // outlast this screen.
                SharedPreferencesHelper.put(context, "name", data.getString("name"));
                SharedPreferencesHelper.put(context, "nick", data.getString("nick"));
                SharedPreferencesHelper.put(context, "avatar", avatar);
                tvNick.setText(data.getString("nick"));
                edName.setText(data.getString("name"));
                // Only an unverified account may set its real name.
                boolean unverified = "0".equals(data.getString("verify"));
                edName.setEnabled(unverified);
                // "0".equals also handles a missing verify: null, like any value other than "0",
                // locks the field and hides the save button.
                tvSave.setVisibility(unverified ? View.VISIBLE : View.GONE);
                // A null or empty avatar shows the default head. Otherwise Picasso shows the
                // default head while loading and keeps it if the load fails.
                if (TextUtils.isEmpty(avatar)) {
                    ivAvatar.setImageResource(R.mipmap.default_head);
                } else {
                    Picasso.with(context).load(avatar).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(ivAvatar);
                }
            } else {
                // On a failed account load, only the server's "message" field is shown.
                showToast(JSON.parseObject(response).getString("message"));
            }
        } else {
            // "info" and "avatar": reload the account to show what was saved.
            showToast(JSON.parseObject(response).getString("message"));
            // A failed save or upload only shows the message; a successful one reloads the account
            // so the screen shows what was stored.
            if (code == 200) {
                getAccount();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_avatar:
                // Index 0 of the action sheet opens the gallery and index 1 the camera; the order
                // of the items array must match these checks.
                new AlertView("选择头像", null, "取消", null, new String[]{"相册", "拍照"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
                        } else if (position == 1) {
                            // Without EXTRA_OUTPUT the camera returns only a small thumbnail
                            // Bitmap in the "data" extra, and onActivityResult reads that.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.tv_save:
                // The name is trimmed, so a name of only spaces counts as empty and sends no
                // request.
                String name = edName.getText().toString().trim();
                if (isEmpty(name)) {
                    showToast("请输入真实姓名");
                    return;
                }
                showPopDialog();
                Map<String, String> map = new HashMap<>();
                map.put("uid", uid);
                map.put("name", name);
                // The reply comes back tagged "info".
                OkHttpNet.getInstance().getAsynHttp(callback, "info", Api_Baijuyi_Url.info + Api_Baijuyi_Url.getParams(map));
                break;
            case R.id.ll_changepsw:
                startActivity(new Intent(context, ChangePswActivity.class));
                break;
        }
    }

    /**
     * The picked picture is copied, or the camera's picture saved as JPEG, to avatar.jpg in the
     * cache and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, leaves the avatar unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The fixed name means each new picture overwrites the last one in the cache directory.
        File file = new File(getCacheDir(), "avatar.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            // A gallery pick copies the picked file's bytes unchanged; the camera thumbnail is
            // compressed to JPEG at quality 90.
            if (requestCode == PICK_PHOTO) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks and stops when read returns -1 at end of stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            } else {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            out.close();
        } catch (Exception e) {
            // If reading or writing fails, nothing is uploaded.
            showToast("图片读取失败");
            return;
        }
        showPopDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // The File object is put in the map for postParamsFile, and the "avatar" tag sends the
        // reply to the else branch of getNetworkData.
        map.put("avatar", file);
        OkHttpNet.getInstance().postAsynHttp(callback, Api_Baijuyi_Url.avatar, Api_Baijuyi_Url.postParamsFile(map), "avatar");
    }

    /**
     * Finds the views used later and registers this activity as the click listener for save,
     * avatar and change-password.
     */
    private void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNick = findViewById(R.id.tv_nick);
        edName = findViewById(R.id.ed_name);
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        findViewById(R.id.ll_changepsw).setOnClickListener(this);
    }
}
