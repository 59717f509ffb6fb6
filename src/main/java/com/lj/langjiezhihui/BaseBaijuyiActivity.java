/*
 * Base activity. In onCreate it copies the account, room, community and user ids from
 * SharedPreferences into protected fields, each defaulting to "". Subclasses can use them once
 * super.onCreate has run. The values are read only at creation, so later preference changes are
 * not seen until the activity is recreated.
 */
package com.lj.langjiezhihui;

import android.os.Bundle;

import com.qth.basemodule.base.BaseActivity;
import com.qth.basemodule.tool.SharedPreferencesHelper;

public class BaseBaijuyiActivity extends BaseActivity {
    //登陆用户id
    protected String account_id;
    //绑定房间id
    protected String room_id;
    protected String room_name;
    protected String community_id;
    //登陆用户id
    protected String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取账户ID
        account_id = (String) SharedPreferencesHelper.get(this, "account_id", "");
        //获取绑定房间列表ID
        room_id = (String) SharedPreferencesHelper.get(this, "room_id", "");
        room_name= (String) SharedPreferencesHelper.get(this, "room_name", "");
        // The community id is stored under the "company_id" key.
        community_id = (String) SharedPreferencesHelper.get(this, "company_id", "");
        //获取用户ID
        uid = (String) SharedPreferencesHelper.get(this, "uid", "");
    }

}
