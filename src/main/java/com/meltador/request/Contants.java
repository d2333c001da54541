package com.meltador.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meltador.bean.SimpleUserInfo;
import com.meltador.util.StringTool;

public class Contants {
    private static final String CONTANTS = "INFO";

    public static void saveUserLoginInfo(Context context, String username, String pwd){
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONTANTS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("userName", username).commit();
        sharedPreferences.edit().putString("password", pwd).commit();
        sharedPreferences.edit().putBoolean("hasUser", true).commit();
    }

    public static boolean isVersionSkip(Context context,String version){
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONTANTS, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(version, false);
    }
    public static void setVersionSkip(Context context,String version,boolean skip){
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONTANTS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(version, skip).commit();
    }


    public static String[] getUserLoginInfo(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONTANTS, Context.MODE_PRIVATE);
        if (StringTool.isEmpty(sharedPreferences.getString("userName",""))){
            return null;
        }else{
            return  new String[] {sharedPreferences.getString("userName", ""),sharedPreferences.getString("password", "")};
        }
    }

    public static void saveUserSimpleInfo(Context context,String info){
        SharedPreferences  sharedPreferences = context.getSharedPreferences(CONTANTS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("SimpleUserInfo", info).commit();
    }
    public static SimpleUserInfo getSimpleUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONTANTS, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString("SimpleUserInfo", "");
        if (StringTool.isEmpty(value)){
            return null;
        }else{
            return new Gson().fromJson(value, SimpleUserInfo.class);
        }
    }

    public static void clear(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONTANTS, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    public static boolean hasUser(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONTANTS, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("hasUser", false);
    }
}
