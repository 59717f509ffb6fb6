/*
 * Base fragment. In onCreate it copies the account, user and compound ids, the compound name and
 * the login flag from SharedPreferences. Strings default to "" and the flag to false, and all are
 * read once per creation.
 */
package com.lj.langjiezhihui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qth.basemodule.base.BaseFragment;
import com.qth.basemodule.tool.SharedPreferencesHelper;

public class BaseBaijuyiFragment extends BaseFragment {
    //登陆用户id
    public String account_id;

    //登陆用户id
    protected String uid;
    protected String company_id;
    protected String company_name;
    public boolean isLogin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取账户ID
        account_id = (String) SharedPreferencesHelper.get(getActivity(), "account_id", "");
        uid = (String) SharedPreferencesHelper.get(getActivity(), "uid", "");
        company_id = (String) SharedPreferencesHelper.get(getActivity(), "company_id", "");
        company_name= (String) SharedPreferencesHelper.get(getActivity(), "company_name", "");
        // The cast needs the stored "isLogin" value to be a Boolean. It defaults to false when the
        // key is absent.
        isLogin= (boolean) SharedPreferencesHelper.get(getActivity(), "isLogin", false);
    }
}
