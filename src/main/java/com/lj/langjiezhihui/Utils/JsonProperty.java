/*
 * Static helpers that parse a response envelope with fastjson and take its "data" member as a
 * typed list, as the first object of an array, as an object, or as a string. Null or blank input
 * returns an empty value, and any exception is logged and turned into an empty value, so callers
 * get no exception from these methods.
 */
package com.lj.langjiezhihui.Utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonProperty {
    public static <T> List<T> parseList(String json, Class<T> clas ){
        List<T> list=null;
        try {
            if(json!=null&&!"".equals(json.trim())){
                JSONObject jsonObject = JSON.parseObject(json);
                String browseStr = jsonObject.getString("data");
                // A missing "data" key makes getString return null, so length() throws and the
                // catch returns an empty list; "data" holding an empty string also gives an empty
                // list.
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

    public static JSONObject parseJSONObject(String json){
        JSONObject data;
        try {
            if(json!=null&&!"".equals(json.trim())){
                JSONObject jsonObject = JSON.parseObject(json);
                JSONArray twoData = jsonObject.getJSONArray("data");
                // Only the first element is returned; an empty array throws on index 0, and the
                // catch turns that into an empty object.
                data = twoData.getJSONObject(0);
            }else{
                return new JSONObject();
            }
        } catch (Exception e) {
            Log.e("qth","数据转换出错:" + e.getMessage());
            return new JSONObject();
        }
        return data;
    }

    public static JSONObject parseJSONObjectData(String json){
        JSONObject data;
        try {
            if(json!=null&&!"".equals(json.trim())){
                JSONObject jsonObject = JSON.parseObject(json);
                // A missing "data" key returns null here, not an empty object.
                data = jsonObject.getJSONObject("data");
            }else{
                return new JSONObject();
            }
        } catch (Exception e) {
            Log.e("qth","数据转换出错:" + e.getMessage());
            return new JSONObject();
        }
        return data;
    }

    public static String parseString(String json ){
        String data;
        try {
            if(json!=null&&!"".equals(json.trim())){
                JSONObject jsonObject = JSON.parseObject(json);
                // A missing "data" key returns null; a non-string value comes back as its JSON
                // text.
                data = jsonObject.getString("data");
            }else{
                return "";
            }
        } catch (Exception e) {
            Log.e("qth","数据转换出错:" + e.getMessage());
            return "";
        }
        return data;
    }
}
