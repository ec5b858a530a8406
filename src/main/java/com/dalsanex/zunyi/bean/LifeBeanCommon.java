/*
 * Describes one stored record for the xUtils database layer: each public field becomes a column of
 * the same name, and appId is the primary key. The class is serializable, so whole instances can
 * be passed to APIs that take Serializable values. LifeTopBean and LifeOtherBean extend it and
 * redeclare @Table, which gives the same columns two separate tables. The fields are public and
 * are also wrapped by getters and setters that touch the same storage.
 */
package com.dalsanex.zunyi.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "LifeBeanCommon")
public class LifeBeanCommon implements Serializable{
	
	/**
	 * Primary key column: two records with the same appId refer to the same row.
	 */
	@Column(name = "appId",isId = true)
	public String appId;
	/**
	 * Int flags start at 0 on a new instance, while string flags such as isRed below start as
	 * null.
	 */
	@Column(name = "isAbandon")
	public int isAbandon;
	@Column(name = "applyName")
	public String applyName;
	@Column(name = "userid")
	public String userid;
	@Column(name = "categoryId")
	public String categoryId;
	/**
	 * cityCodes is a single string; if it holds several codes, they are not split in this class.
	 */
	@Column(name = "cityCodes")
	public String cityCodes;
	@Column(name = "onlineClientId")
	public String onlineClientId;
	@Column(name = "supportModel")
	public String supportModel;
	@Column(name = "linkType")
	public int linkType;
	@Column(name = "linkUrl")
	public String linkUrl;
	@Column(name = "endpoint")
	public String endpoint;
	/**
	 * images is also one string, and this class does not interpret any separator inside it.
	 */
	@Column(name = "images")
	public String images;
	@Column(name = "descTitleone")
	public String descTitleone;
	@Column(name = "descTitletwo")
	public String descTitletwo;
	@Column(name = "isRed")
	public String isRed;
	@Column(name = "isParams")
	public int isParams;	
	@Column(name = "soft")
	public String soft;
	/**
	 * Click counts are held as text, so ordering by these columns is lexical, e.g. "10" sorts
	 * before "9".
	 */
	@Column(name = "clickRNum")
	public String clickRNum;
	@Column(name = "clickCNum")
	public String clickCNum;
	@Column(name = "status")
	public String status;	
	/**
	 * Timestamps are kept as plain strings; no format is parsed or checked here.
	 */
	@Column(name = "createTime")
	public String createTime;
	@Column(name = "updateTime")
	public String updateTime;
	/**
	 * Each accessor reads or writes the public field directly, so either style of access changes
	 * what gets saved.
	 */
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public int getIsAbandon() {
		return isAbandon;
	}
	public void setIsAbandon(int isAbandon) {
		this.isAbandon = isAbandon;
	}
	public String getApplyName() {
		return applyName;
	}
	public void setApplyName(String applyName) {
		this.applyName = applyName;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	
	public String getCityCodes() {
		return cityCodes;
	}
	public void setCityCodes(String cityCodes) {
		this.cityCodes = cityCodes;
	}
	public String getOnlineClientId() {
		return onlineClientId;
	}
	public void setOnlineClientId(String onlineClientId) {
		this.onlineClientId = onlineClientId;
	}
	
	public String getSupportModel() {
		return supportModel;
	}
	public void setSupportModel(String supportModel) {
		this.supportModel = supportModel;
	}
	public int getLinkType() {
		return linkType;
	}
	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getEndpoint() {
		return endpoint;
	}
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
	public String getDescTitleone() {
		return descTitleone;
	}
	public void setDescTitleone(String descTitleone) {
		this.descTitleone = descTitleone;
	}
	public String getDescTitletwo() {
		return descTitletwo;
	}
	public void setDescTitletwo(String descTitletwo) {
		this.descTitletwo = descTitletwo;
	}
	public String getIsRed() {
		return isRed;
	}
	public void setIsRed(String isRed) {
		this.isRed = isRed;
	}
	public int getIsParams() {
		return isParams;
	}
	public void setIsParams(int isParams) {
		this.isParams = isParams;
	}
	
	public String getSoft() {
		return soft;
	}
	public void setSoft(String soft) {
		this.soft = soft;
	}
	public String getClickRNum() {
		return clickRNum;
	}
	public void setClickRNum(String clickRNum) {
		this.clickRNum = clickRNum;
	}
	public String getClickCNum() {
		return clickCNum;
	}
	public void setClickCNum(String clickCNum) {
		this.clickCNum = clickCNum;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
