package com.lj.langjiezhihui.Utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonProperty {
    public static <T> List<T> parseList(String str, Class<T> clas ){
        List<T> list=null;
        try {
            if(str!=null&&!"".equals(str.trim())){
                JSONObject jsonObject = JSON.parseObject(str);
                String browseStr = jsonObject.getString("data");
                if(browseStr.length()!=0){
                    list = JSONArray.parseArray(browseStr, clas);
                }else{
                    return new ArrayList<T>();
                }
            }else{
                return new ArrayList<T>();
            }
        } catch (Exception e) {
            Log.e("qth","数据转换出错:" + e.getMessage());
            return new ArrayList<T>();
        }
        return list;
    }

    public static JSONObject parseJSONObject(String str){
        JSONObject list;
        try {
            if(str!=null&&!"".equals(str.trim())){
                JSONObject jsonObject = JSON.parseObject(str);
                JSONArray twoData = jsonObject.getJSONArray("data");
                list = twoData.getJSONObject(0);
            }else{
                return new JSONObject();
            }
        } catch (Exception e) {
            Log.e("qth","数据转换出错:" + e.getMessage());
            return new JSONObject();
        }
        return list;
    }

    public static JSONObject parseJSONObjectData(String str){
        JSONObject list;
        try {
            if(str!=null&&!"".equals(str.trim())){
                JSONObject jsonObject = JSON.parseObject(str);
                list = jsonObject.getJSONObject("data");
            }else{
                return new JSONObject();
            }
        } catch (Exception e) {
            Log.e("qth","数据转换出错:" + e.getMessage());
            return new JSONObject();
        }
        return list;
    }

    public static String parseString(String str ){
        String list;
        try {
            if(str!=null&&!"".equals(str.trim())){
                JSONObject jsonObject = JSON.parseObject(str);
                list = jsonObject.getString("data");
            }else{
                return "";
            }
        } catch (Exception e) {
            Log.e("qth","数据转换出错:" + e.getMessage());
            return "";
        }
        return list;
    }
}
