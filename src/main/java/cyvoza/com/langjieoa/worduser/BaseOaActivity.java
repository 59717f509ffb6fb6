/*
 * Base activity for the OA screens that loads the stored admin_id and company_id_oa from
 * SharedPreferences on creation, so subclasses can use them after calling super.onCreate; each
 * defaults to "" when nothing was stored.
 */
package cyvoza.com.langjieoa.worduser;

import android.os.Bundle;

import com.qth.basemodule.base.BaseActivity;
import com.qth.basemodule.tool.SharedPreferencesHelper;

public class BaseOaActivity extends BaseActivity {

    protected String admin_id;
    protected String company_id_oa;

    protected String company_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        admin_id = (String) SharedPreferencesHelper.get(context, "admin_id", "");
        company_id_oa = (String) SharedPreferencesHelper.get(context, "company_id_oa", "");

    }


}
