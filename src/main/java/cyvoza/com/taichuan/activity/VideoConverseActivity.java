/*
 * Drives one intercom call from the extras of the intent that opened it. startCall reads the
 * caller name, the unlock and device ids and the incoming flag, then either waits for the user to
 * answer or dials at once. The unlock button sends a request tagged "taichuan"; getNetworkData
 * shows the outcome and, when a device id was given, records the unlock. onDestroy hangs up and
 * clears the call notification.
 */
package cyvoza.com.taichuan.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.welrato.UCSManager;

import java.util.HashMap;
import java.util.Map;

import cyvoza.com.taichuan.service.ConnectionService;

/**
 * Intercom call with one door station: calls it (or takes its call), unlocks it as the device
 * list does, and hangs up on leaving.
 */
public class VideoConverseActivity extends BaseBaijuyiActivity {
    private TextView tvState;
    private Button btnAnswer;
    /**
     * Both ids are replaced on each new intent, so an unlock always targets the door of the
     * current call.
     */
    private String unlockId;
    private String equipmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_converse);
        tvState = findViewById(R.id.tv_state);
        btnAnswer = findViewById(R.id.btn_answer);
        btnAnswer.setOnClickListener(this);
        findViewById(R.id.btn_unlock).setOnClickListener(this);
        findViewById(R.id.btn_hangup).setOnClickListener(this);
        startCall(getIntent());
    }

    /** REORDER_TO_FRONT reuses this screen, so the call in progress ends before the new one. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the call now shown.
        setIntent(intent);
        UCSManager.hangUp();
        startCall(intent);
    }

    private void startCall(Intent it) {
        setTitleLayout(it.getStringExtra("userName"));
        unlockId = it.getStringExtra("unlock_id");
        equipmentId = it.getStringExtra("equipment_id");
        boolean incoming = it.getBooleanExtra("incoming", false);
        btnAnswer.setVisibility(incoming ? View.VISIBLE : View.GONE);
        if (incoming) {
            tvState.setText("来电，请接听");
        } else {
            // dial reports whether the call started; false shows the failure text and leaves the
            // screen open.
            tvState.setText(UCSManager.dial(it.getStringExtra("call_phone")) ? "通话中" : "呼叫失败");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_answer:
                // Hidden before answering, so a second tap cannot answer twice.
                btnAnswer.setVisibility(View.GONE);
                tvState.setText(UCSManager.answer() ? "通话中" : "对方已挂断");
                break;
            case R.id.btn_unlock:
                showPopDialog();
                Map<String, String> map = new HashMap<>();
                // The same parameters go with every unlock, and the request goes to the unlockId
                // of the current call.
                map.put("timeout", "30");
                map.put("data", "0000");
                OkHttpNet.getInstance().postTaichuan(callback, unlockId, Api_Baijuyi_Url.postParams(map), "taichuan");
                break;
            case R.id.btn_hangup:
                finish();
                break;
        }
    }

    @Override
    public void getNetworkData(String tag, String response, int code) {
        super.getNetworkData(tag, response, code);
        // Every response of this screen passes through here; only the unlock tag is handled, so
        // the switchRecord reply is ignored.
        if (!tag.equals("taichuan")) return;
        // Any nonzero code counts as a failed unlock.
        if (code != 0) {
            showToast("开锁失败");
            return;
        }
        showToast("开锁成功");
        // A call that came in names no device id, so there is nothing to log the unlock against.
        if (equipmentId == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("taichuan_h1_id", equipmentId);
        // The record request runs without a dialog, and its reply is not shown.
        OkHttpNet.getInstance().getAsynHttp(callback, "switchRecord", Api_Baijuyi_Url.clicks_taichuan_h1 + Api_Baijuyi_Url.getParams(params));
    }

    @Override
    protected void onDestroy() {
        // Hanging up here covers the hang-up button, back and any other way of finishing alike.
        UCSManager.hangUp();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(ConnectionService.CALL_NOTIFICATION);
        super.onDestroy();
    }
}
