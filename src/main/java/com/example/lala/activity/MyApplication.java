/*
 * Holds the logged-in user's profile in memory for the whole process and reloads it from the
 * "user" preferences file each time the process starts. onCreate first initialises xUtils, whose
 * x.http() and x.image() the screens use. It then reads six profile strings and the login state.
 * The setters change only this in-memory copy, so anything that must survive a restart has to be
 * written to the preferences separately.
 */
package com.example.lala.activity;

import android.app.Application;

import com.example.lala.activity.utils.SharedPreferencesUtils;

import org.xutils.x;

/**
 * 保存登录用户的信息；启动时从 SharedPreferences 文件 "user" 恢复，登录在重启后仍然有效
 */
public class MyApplication extends Application {
    /**
     * Profile fields, each loaded from the key of the same name in "user"; getUserId_2 returns
     * userId.
     */
    private String username;
    private String name;
    private String userId;
    private String photo;
    private String gexing;
    private String mobilephone;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        username = SharedPreferencesUtils.getParam(this, "user", "username");
        name = SharedPreferencesUtils.getParam(this, "user", "name");
        userId = SharedPreferencesUtils.getParam(this, "user", "userId");
        photo = SharedPreferencesUtils.getParam(this, "user", "photo");
        gexing = SharedPreferencesUtils.getParam(this, "user", "gexing");
        mobilephone = SharedPreferencesUtils.getParam(this, "user", "mobilephone");
        String loginstate = SharedPreferencesUtils.getParam(this, "user", "loginstate");
        // An empty stored value means no saved login and maps to LOGINSTATE_NOTLOGIN; any other
        // value is parsed as the int state.
        MineFragment.LOGINSTATE = loginstate.isEmpty() ? MineFragment.LOGINSTATE_NOTLOGIN : Integer.parseInt(loginstate);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGexing() {
        return gexing;
    }

    public void setGexing(String gexing) {
        this.gexing = gexing;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
