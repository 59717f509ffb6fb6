/*
 * Form that binds the user to a house. The community, building unit and room are picked one level
 * at a time through HomeChoicCommunityActivity, identity and sex come from action sheets, and name
 * and phone are typed in. Each pick arrives in onActivityResult, keyed by result code, and clears
 * the levels below it. tv_next checks the form and posts it to the registe endpoint.
 * getNetworkData shows the server's msg and, on success, posts an EventMessage "room" and closes.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.tool.even.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 绑定房屋
 */
public class HoneAddActivity extends BaseBaijuyiActivity implements View.OnClickListener {
    //小区
    private TextView tvTourist;
    private LinearLayout llTourist;
    //楼栋单元
    private TextView tvRoomnumber;
    private LinearLayout llRoomnumber;
    //房屋
    private TextView tvRoomname;
    private LinearLayout llRoom;
    //身份
    private TextView tvIdentity;
    private LinearLayout llIdentity;
    //联系人
    private EditText edPersonal;
    //手机号码
    private EditText edPhone;
    //下一步
    private TextView tvNext;
    private LinearLayout llSex;
    private TextView tvSex;
    //地址编码  (小区)    建筑物编码    房号
    private String areaid, buildingid, roomid;
    private String floor, areaname, buildingname, roomname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hone_add);
        setTitleLayout("绑定房屋");
        initView();
    }

    private void initView() {
        tvTourist = findViewById(R.id.tv_tourist);
        llTourist = findViewById(R.id.ll_tourist);
        llTourist.setOnClickListener(this);
        tvRoomnumber = findViewById(R.id.tv_roomnumber);
        llRoomnumber = findViewById(R.id.ll_roomnumber);
        llRoomnumber.setOnClickListener(this);
        tvRoomname = findViewById(R.id.tv_roomname);
        llRoom = findViewById(R.id.ll_room);
        llRoom.setOnClickListener(this);
        tvIdentity = findViewById(R.id.tv_identity);
        llIdentity = findViewById(R.id.ll_identity);
        llIdentity.setOnClickListener(this);
        edPersonal = findViewById(R.id.ed_personal);
        edPhone = findViewById(R.id.ed_phone);
        tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        tvSex = findViewById(R.id.tv_sex);
        llSex = findViewById(R.id.ll_sex);
        llSex.setOnClickListener(this);
    }


    /**
     * All three pickers use request code 1, so the level is read from the resultCode that
     * HomeChoicCommunityActivity sets. The picker sets a result only on a row tap, so leaving it
     * without a choice gives null data and changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A new community makes the old building and room meaningless, so both ids and labels
            // are reset to empty; ll_room then refuses to open until a building is picked again.
            if (resultCode == 1) {
                areaid = data.getStringExtra("areaid");
                areaname = data.getStringExtra("area_name");
                roomname = "";
                roomid = "";
                buildingid = "";
                buildingname = "";
                tvTourist.setText(areaname);
                tvRoomnumber.setText(buildingname);
                tvRoomname.setText(roomname);
            } else if (resultCode == 2) {
                buildingid = data.getStringExtra("buildingid");
                buildingname = data.getStringExtra("building_name");
                roomname = "";
                roomid = "";
                tvRoomnumber.setText(buildingname);
                tvRoomname.setText(roomname);
            } else {
                roomid = data.getStringExtra("roomid");
                roomname = data.getStringExtra("room_name");
                tvRoomname.setText(roomname);
            }
        }
    }

    /**
     * Both branches parse data as JSON to read msg. On 200 the "room" event is posted before
     * finish, which lets any EventBus subscriber react to the new binding.
     */
    @Override
    public void getNetworkData(String method_name, String data, int status) {
        super.getNetworkData(method_name, data, status);
        if (status == 200) {
            showToast(JSON.parseObject(data).getString("msg"));
            EventBus.getDefault().post(new EventMessage("room"));
            finish();
        } else {
            showToast(JSON.parseObject(data).getString("msg"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_tourist:
//                area=1 get_arealist  建筑物编码=2 get_buildinglist     房号编码=3 get_roomlist
                Intent intent1 = new Intent(context, HomeChoicCommunityActivity.class);
                // The community picker gets no ids because it searches by name.
                intent1.putExtra("type", "get_arealist");
                startActivityForResult(intent1, 1);
                break;
            case R.id.ll_roomnumber:
                // Levels must be chosen in order: the building picker needs areaid and the room
                // picker needs buildingid. The resets in onActivityResult keep this chain
                // consistent after an upper level changes.
                if (isEmpty(areaid)) {
                    showToast("请选择小区");
                    return;
                }
                Intent intent = new Intent(context, HomeChoicCommunityActivity.class);
                intent.putExtra("type", "get_buildinglist");
                intent.putExtra("areaid", areaid);
                intent.putExtra("buildingid", buildingid);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_room:
                if (isEmpty(buildingid)) {
                    showToast("请选择楼栋");
                    return;
                }
                Intent intent2 = new Intent(context, HomeChoicCommunityActivity.class);
                intent2.putExtra("type", "get_roomlist");
                intent2.putExtra("areaid", areaid);
                intent2.putExtra("buildingid", buildingid);
                startActivityForResult(intent2, 1);
                break;
            case R.id.ll_identity:
                // The label shown and the code sent as zhtype differ: 业主 stores the tag "yz" and
                // 其它 stores "zh". Cancelling the sheet keeps the earlier choice.
                new AlertView("选择身份", null, "取消", null, new String[]{"业主", "其它"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            tvIdentity.setText("业主");
                            tvIdentity.setTag("yz");
                        } else if (position == 1) {
                            tvIdentity.setText("其它");
                            tvIdentity.setTag("zh");
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.ll_sex:
                // Sex is sent as the displayed text itself, so the label is the value posted.
                new AlertView("性别", null, "取消", null, new String[]{"男", "女"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            tvSex.setText("男");
                        } else if (position == 1) {
                            tvSex.setText("女");
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.tv_next:
                // Checks run in the order room, phone, name, identity, sex, and the first failure
                // shows its toast and stops. For example, a form with everything filled except
                // identity stops at the 请选择关系 toast and sends nothing.
                if (isEmpty(roomid)) {
                    showToast("请选择房屋");
                    return;
                }
                String phone = edPhone.getText().toString().trim();
                String name = edPersonal.getText().toString().trim();
                if (isEmpty(phone)) {
                    showToast("请输入电话号码");
                    return;
                }
                if (isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }
                // the tag is only set once an identity has been chosen
                if (tvIdentity.getTag() == null || isEmpty(tvIdentity.getTag().toString())) {
                    showToast("请选择关系");
                    return;
                }
                // Passes only once tv_sex shows some text.
                if (isEmpty(tvSex.getText().toString())) {
                    showToast("请选择性别");
                    return;
                }
                // tockenid is the inherited uid, gxlx is always 住户, fjh is the chosen room id and
                // regid is this device's JPush registration ID. The request is tagged "registe".
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("zhtype", tvIdentity.getTag().toString());
                stringMap.put("tockenid", uid);
                stringMap.put("name", name);
                stringMap.put("phone", phone);
                stringMap.put("sex", tvSex.getText().toString());
                stringMap.put("gxlx", "住户");
                stringMap.put("fjh", roomid);
                stringMap.put("regid", JPushInterface.getRegistrationID(getApplicationContext()));
                OkHttpNet.getInstance().postAsynHttp(callback, Api_Baijuyi_Url.registe, Api_Baijuyi_Url.postParams(stringMap), "registe");
                break;
        }
    }
}
