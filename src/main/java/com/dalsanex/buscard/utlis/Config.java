/*
 * Process-wide holder of the current user id, kept only in memory and logged on every get and set;
 * getInstance creates the single instance lazily without locking.
 */
package com.dalsanex.buscard.utlis;

import com.dalsanex.tsm.util.LogUtils;

public class Config {

    private static Config instance ;

    private String userid;

    public static Config getInstance(){
        if( instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public void setUserid( String userid){
        LogUtils.logi("Config::setUserid", "userid:" + userid);
        this.userid = userid;
    }

    public String getUserid(){
        LogUtils.logi("Config::getUserid", "userid:" + userid);
        return this.userid;
    }

}
