/*
 * Bundles everything about one application entry in a single Serializable object. It holds display
 * data for an image item, descriptive and download fields for the app, the code and description of
 * a response, an App object, and download progress counters. Each field is set and read
 * independently. Nothing ties the fields together or checks them, so the meaning of a combination
 * of values is up to the code that fills it. toString prints every instance field on one line.
 */
package com.dalsanex.zunyi.bean;

import com.dalsanex.tsm.object.App;

import java.io.Serializable;

public class ElementAppItems implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible edits to the class.
	 * Changing it makes copies serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1298462279802874270L;
	/**广告部分*/
	public int bitmapSrc = 0;// 填充images的ImageRes
	/**
	 * Starts with a fixed image address, so an item whose URL is never set still points at that
	 * image instead of being null.
	 */
	public String imageUrl =  "http://picm.photophoto.cn/005/008/002/0080020426.jpg";
	public String name;// 填充images的ImageName
	/**
	 * status and state are two separate ints, each defaulting to 0 with its own accessors, and
	 * setting one does not change the other.
	 */
	public int status = 0;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getBitmapSrc() {
		return bitmapSrc;
	}

	public void setBitmapSrc(int bitmapSrc) {
		this.bitmapSrc = bitmapSrc;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String AppNum;// 应用编码（小程序编码，规则与控制后台一致）
	private String PackageName;// 应用包名
	private String AppletVersion;// 小程序版本
	private String AppDesc;// 应用描述
	private String AppletSDAID;// 小程序SDAID
	private String APKVersion;// APK版本
	private String CapURL;// CAP文件下载URL
	private String APKURL;// APK下载URL
	private String PicURL;// 应用图片URL
	/**
	 * A String, since the listed codes mix digits and letters, so it is compared as text.
	 */
	private String AppStatus;// 应用状态（0：待审核；1：已审核；2：已发布；A：待更新；B：待停用；C：已停用）
	private String ID;// 请求流水号
	/**
	 * This field and ResponseDesc sit in the same object as the app data, so one instance can
	 * carry both a response outcome and the app it concerns.
	 */
	private String ResponseCode;// 应答代码（00：成功）
	private String ResponseDesc;// 应答描述
	private App app;// app
	private String AppName;// 应用名称
	private String AppLaucherActivity; //应用主Activity
	private String AppSigned;
	private String AppLevelAID;
	/**
	 * Starts at 0 and changes only through setForceUpdate.
	 */
	private int ForceUpdate=0;
	private String UpdateTime;
	/**
	 * Both counters are public and start at 0, and nothing keeps downLength at or below
	 * totalLength.
	 */
	public int downLength;
	public int totalLength;

	public String getAppNum() {
		return AppNum;
	}

	public void setAppNum(String appNum) {
		AppNum = appNum;
	}

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public String getAppletVersion() {
		return AppletVersion;
	}

	public void setAppletVersion(String appletVersion) {
		AppletVersion = appletVersion;
	}

	public String getAppDesc() {
		return AppDesc;
	}

	public void setAppDesc(String appDesc) {
		AppDesc = appDesc;
	}

	public String getAppletSDAID() {
		return AppletSDAID;
	}

	public void setAppletSDAID(String appletSDAID) {
		AppletSDAID = appletSDAID;
	}

	public String getAPKVersion() {
		return APKVersion;
	}

	public void setAPKVersion(String aPKVersion) {
		APKVersion = aPKVersion;
	}

	public String getCapURL() {
		return CapURL;
	}

	public void setCapURL(String capURL) {
		CapURL = capURL;
	}

	public String getAPKURL() {
		return APKURL;
	}

	public void setAPKURL(String aPKURL) {
		APKURL = aPKURL;
	}

	public String getPicURL() {
		return PicURL;
	}

	public void setPicURL(String picURL) {
		PicURL = picURL;
	}

	public String getAppStatus() {
		return AppStatus;
	}

	public void setAppStatus(String appStatus) {
		AppStatus = appStatus;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getResponseCode() {
		return ResponseCode;
	}

	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}

	public String getResponseDesc() {
		return ResponseDesc;
	}

	public void setResponseDesc(String responseDesc) {
		ResponseDesc = responseDesc;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public String getAppLaucherActivity() {
		return AppLaucherActivity;
	}

	public void setAppLaucherActivity(String appLaucherActivity) {
		AppLaucherActivity = appLaucherActivity;
	}


	/**
	 * These fields are public like the download counters, so they can be written directly as well
	 * as through their setters.
	 */
	public String downPath;
	public String suffix;
	public int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}



	public String getDownPath() {
		return downPath;
	}

	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public int getDownLength() {
		return downLength;
	}

	public void setDownLength(int downLength) {
		this.downLength = downLength;
	}

	public int getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public int getInstallStatus() {
		return InstallStatus;
	}

	public void setInstallStatus(int installStatus) {
		InstallStatus = installStatus;
	}

	/**
	 * _ID is an int separate from the String ID above, and its accessors keep the underscore;
	 * setting one leaves the other unchanged.
	 */
	public int get_ID() {
		return _ID;
	}

	public void set_ID(int _id) {
		_ID = _id;
	}

	private int _ID;// 唯一标识
	/**
	 * Starts at 0, the value the comment beside it gives for not installed, so a new object counts
	 * as not installed until this is set.
	 */
	private int InstallStatus;// 安装状态 0表示未安装，SDAID与远程不一致update，1表示安装 2表示安装失败
	public String getAppSigned() {
		return AppSigned;
	}

	public void setAppSigned(String appSigned) {
		AppSigned = appSigned;
	}

	public String getAppLevelAID() {
		return AppLevelAID;
	}

	public void setAppLevelAID(String appLevelAID) {
		AppLevelAID = appLevelAID;
	}

	public int getForceUpdate() {
		return ForceUpdate;
	}

	public void setForceUpdate(int forceUpdate) {
		ForceUpdate = forceUpdate;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public App getApp() {
		return app;
	}

	public void setApp(App app) {
		this.app = app;
	}

	/**
	 * Joins every instance field with plain concatenation and no quoting, so a null value prints
	 * as null and the App prints through its own toString.
	 */
	@Override
	public String toString() {
		return "ElementAppItems [bitmapSrc=" + bitmapSrc + ", imageUrl="
				+ imageUrl + ", name=" + name + ", status=" + status
				+ ", ResponseCode=" + ResponseCode + ", ResponseDesc="
				+ ResponseDesc + ", app=" + app + ", ID=" + ID + ", AppNum="
				+ AppNum + ", PackageName=" + PackageName + ", AppletVersion="
				+ AppletVersion + ", AppDesc=" + AppDesc + ", AppletSDAID="
				+ AppletSDAID + ", APKVersion=" + APKVersion + ", CapURL="
				+ CapURL + ", APKURL=" + APKURL + ", PicURL=" + PicURL
				+ ", AppStatus=" + AppStatus + ", AppSigned=" + AppSigned
				+ ", AppName=" + AppName + ", AppLaucherActivity="
				+ AppLaucherActivity + ", AppLevelAID=" + AppLevelAID
				+ ", ForceUpdate=" + ForceUpdate + ", UpdateTime=" + UpdateTime
				+ ", _ID=" + _ID + ", InstallStatus=" + InstallStatus
				+ ", state=" + state + ", downPath=" + downPath
				+ ", downLength=" + downLength + ", totalLength=" + totalLength
				+ ", suffix=" + suffix + "]";
	}



}
