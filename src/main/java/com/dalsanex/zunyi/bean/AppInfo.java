/*
 * Plain holder for three strings with one getter and one setter each. Values are stored as given,
 * with no check and no default, so any value left unset reads as null.
 */
package com.dalsanex.zunyi.bean;

public class AppInfo {
	private String AppVersion;
	private String appPackageName;// 应用包名
	private String lanchActivity;// 启动Activity全名

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public String getLanchActivity() {
		return lanchActivity;
	}

	public void setLanchActivity(String lanchActivity) {
		this.lanchActivity = lanchActivity;
	}

}
