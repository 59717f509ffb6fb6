/*
 * Holds the server endpoints for the OA screens as static strings, each formed by appending a path
 * to the base url_text. Two helpers turn a parameter map into a query string for GET or into a
 * form body for POST. Endpoints ending in "?" expect a query appended directly, such as
 * "company_id=" plus a value or the output of getParams. All the constants are computed once when
 * the class initializes, so reassigning url_text afterwards does not change them.
 */
package cyvoza.com.langjieoa.worduser;

import android.util.Log;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class Api_OA_UrlHttp {

    /**
     * Read from the "url_text" system property, falling back to the shown address. It must end in
     * "/" because paths are appended without a separator.
     */
    public static String url_text = System.getProperty("url_text", "https://office.example/");

    // 登录
    public static String login = url_text + "community/v1/account/login";

    // 获取指定省下面的小区列表
    public static String choic_xiaoqu = url_text + "v1/communitys?";
    // 获取region 省市区信息
    public static String choic_regions = url_text + "v1/regions";
    // 获取房间列表
    public static String choic_room = url_text + "v1/get_room/floor_id/";

    // 获取当前小区楼号单元号楼层楼号列表
    public static String choic_floor = url_text + "tool/v1/floor?";

    // 门禁
    public static String entrance_guard = url_text + "community/v1/entrance_guard";

    public static String visual_entrance_guard = url_text + "v1/visual_entrance_guard";

    // 签到
    public static String sgin_add = url_text+"api/v1/sign/add" ;

    // 查看员工签到列表
    public static String sgin_index = url_text + "api/v1/sign/index?" ;

    // 锁定某人月签到记录
    public static String sgin_lockmonthsign = url_text + "api/v1/sign/lockmonthsign?" ;

    // 添加签退数据
    public static String signout_addsignout = url_text+"api/v1/signout/addsignout" ;

    public static String signout_index = url_text+"api/v1/signout/index?" ;

    public static String iconcompany_iconchild = url_text + "api/v1/iconcompany/iconchild?" ;

    public static String icon_index = url_text + "api/v1/icon/index" ;

    // 下班报告添加
    public static String summary_add = url_text + "api/v1/summary/add" ;


    public static String leavecategory_leave = url_text + "api/v1/leavecategory/leave?" ;

    public static String user = url_text + "api/v1/user?" ;

    public static String andriod_add= url_text + "api/v1/andriod/add" ;

    public static String summary_b= url_text + "api/v1/summary/add";

    public static String summary_index= url_text + "api/v1/summary/index?";

    // 申请审批 列表
    public static String apply= url_text + "api/v1/apply/index?";

    public static String apply_lockdetails= url_text + "api/v1/apply/lockdetails?";

    // 申请审批（审批）
    public static String apply_update= url_text + "api/v1/apply/update?";

    //工作汇报 列表
    public static String reportwork_index= url_text + "api/v1/reportwork/index?";

    public static String reportwork_lock= url_text + "api/v1/reportwork/lock?";

    public static String reportwork_add= url_text + "api/v1/reportwork/add";



    public static String notice_index= url_text + "api/v1/notice/index?";

    public static String platform= url_text + "api/v1/platform/index?";


    public static String iconcompany= url_text + "api/v1/iconcompany/index?";

    public static String figure= url_text + "api/v1/figure/index?";

   // 公告详情
    public static String notice= url_text + "api/v1/notice/detail?";



    /**
     * Joins "key=value" pairs with "&" in the map's iteration order: for example {a=1, b=2} gives
     * "&a=1&b=2" and then "a=1&b=2". Keys and values are inserted as given, and a null or empty
     * map yields "".
     */
    public static String getParams(Map<String, String> params) {
        String query = "";
        if (params != null) {
            for (String key : params.keySet()) {
                query += "&" + key + "=" + params.get(key);
            }
        }
        // 去掉开头的 "&"
        if (!query.isEmpty()) {
            // Drops the leading "&" that the loop puts before the first pair.
            query = query.substring(1);
        }
        Log.e("", query);
        return query;
    }

    /**
     * parms must not be null, since its key set is iterated directly. Each entry becomes one form
     * field, and each pair is logged.
     */
    public static RequestBody postParams(Map<String, String> parms){
        FormBody.Builder listBuild = new FormBody.Builder();
        for (String key:parms.keySet()){
            String  value = parms.get(key);
            listBuild.add(key,value);
            Log.e("",key+"="+value);
        }
        return listBuild.build();
    }

}
