/*
 * Holds one category's display settings, all as strings, plus a local isShowItem flag. It carries
 * no database annotations, so it is not mapped to a table the way LifeBeanCommon is.
 */
package com.dalsanex.zunyi.bean;

public class LifeCategoryBean {
	
	/**
	 * Starts true, so a new instance counts as shown until setShowItem(false) is called; it is the
	 * only non-string field.
	 */
	private boolean isShowItem = true;
	private String showplatform;
	private String showcity;
	private String status; 
	private String categoryId; 
	private String appCgyName;
	private String positionType;
	private String showcategory;
	private String soft;
	/**
	 * Kept as an unparsed string; nothing here reads its contents.
	 */
	private String data;
	public String getShowplatform() {
		return showplatform;
	}
	public void setShowplatform(String showplatform) {
		this.showplatform = showplatform;
	}
	public String getShowcity() {
		return showcity;
	}
	public void setShowcity(String showcity) {
		this.showcity = showcity;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getAppCgyName() {
		return appCgyName;
	}
	public void setAppCgyName(String appCgyName) {
		this.appCgyName = appCgyName;
	}
	public String getPositionType() {
		return positionType;
	}
	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}
	public String getShowcategory() {
		return showcategory;
	}
	public void setShowcategory(String showcategory) {
		this.showcategory = showcategory;
	}
	public String getSoft() {
		return soft;
	}
	public void setSoft(String soft) {
		this.soft = soft;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	/**
	 * The accessors follow the boolean bean pattern, so the setter is setShowItem rather than
	 * setIsShowItem.
	 */
	public boolean isShowItem() {
		return isShowItem;
	}
	public void setShowItem(boolean isShowItem) {
		this.isShowItem = isShowItem;
	}
	
}
