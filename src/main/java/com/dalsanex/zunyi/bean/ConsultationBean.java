/*
 * Describes one information item as a row of a local table through xUtils annotations. The class
 * maps to the table named ConsultationBean, and each annotated field maps to a column of the same
 * name. The database layer reads and writes these fields, while the getters and setters give plain
 * access with no checks or conversions.
 */
package com.dalsanex.zunyi.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ConsultationBean")
public class ConsultationBean {
	/**
	 * Marked as the id column, so rows are keyed by this string rather than by a generated number.
	 * It stays null until set.
	 */
	@Column(name = "informationId", isId = true)
	private String informationId;
	@Column(name = "informationName")
	private String informationName;// 信息标题
	@Column(name = "informationAbstract")
	private String informationAbstract;
	@Column(name = "informationType")
	private int informationType;// 信息类型：0-公告，1-信息
	@Column(name = "informationPos")
	private int informationPos;// 信息位
	@Column(name = "informationSeq")
	private int informationSeq;// 信息顺序
	/**
	 * Held as a String even though the values listed beside it are digits, unlike informationType
	 * and ostype, which are ints. It is therefore compared as text, for example "1" and not 1.
	 */
	@Column(name = "listDisplayType")
	private String listDisplayType;// 信息显示类型：1-单张图片，2-多张图片，3-大图浏览，4-视频播放
	@Column(name = "ostype")
	private int ostype;// 操作系统类型：1-ios, 2-android
	@Column(name = "organCode")
	private String organCode;// 机构编码
	@Column(name = "cityCode")
	private String cityCode;// 城市代码
	/**
	 * Nothing keeps state within the listed values, so any int, including the default 0, is stored
	 * as given.
	 */
	@Column(name = "state")
	private int state;// 状态（1：可用 ， 2失效）
	@Column(name = "iconUrl")
	private String iconUrl;
	/**
	 * Like iconUrl, this is kept as an unchecked string, and the getter returns null until a value
	 * is set.
	 */
	@Column(name = "refUrl")
	private String refUrl;// 资讯URL

	public String getInformationId() {
		return informationId;
	}

	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}

	public String getInformationName() {
		return informationName;
	}

	public void setInformationName(String informationName) {
		this.informationName = informationName;
	}

	public String getInformationAbstract() {
		return informationAbstract;
	}

	public void setInformationAbstract(String informationAbstract) {
		this.informationAbstract = informationAbstract;
	}

	public int getInformationType() {
		return informationType;
	}

	public void setInformationType(int informationType) {
		this.informationType = informationType;
	}

	public int getInformationPos() {
		return informationPos;
	}

	public void setInformationPos(int informationPos) {
		this.informationPos = informationPos;
	}

	public int getInformationSeq() {
		return informationSeq;
	}

	public void setInformationSeq(int informationSeq) {
		this.informationSeq = informationSeq;
	}

	public String getListDisplayType() {
		return listDisplayType;
	}

	public void setListDisplayType(String listDisplayType) {
		this.listDisplayType = listDisplayType;
	}

	public int getOstype() {
		return ostype;
	}

	public void setOstype(int ostype) {
		this.ostype = ostype;
	}

	public String getOrganCode() {
		return organCode;
	}

	public void setOrganCode(String organCode) {
		this.organCode = organCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getRefUrl() {
		return refUrl;
	}

	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}

}
