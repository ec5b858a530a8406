/*
 * Holds one coupon for the coupon list and the checkout: id, amount in yuan, validity dates and
 * extra text. It is Serializable so that it can be passed in an intent.
 */
package com.melnevo.android.entity;

import java.io.Serializable;

/**
 * 优惠券：金额(元)、有效期，reserve1-3 为券的附加说明(reserve3 显示在金额后)
 */
public class Coupon implements Serializable {
	private String id;
	/**
	 * Amount in yuan as a double. The checkout subtracts it from the price, and a value of 0 or
	 * less means "don't use".
	 */
	private double couponmoney;
	private String effectivetime;
	private String expiretime;
	private String reserve1;
	private String reserve2;
	/**
	 * Text shown after the amount in the list, and as the label when no coupon is applied.
	 */
	private String reserve3;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getCouponmoney() {
		return couponmoney;
	}

	public void setCouponmoney(double couponmoney) {
		this.couponmoney = couponmoney;
	}

	public String getEffectivetime() {
		return effectivetime;
	}

	public void setEffectivetime(String effectivetime) {
		this.effectivetime = effectivetime;
	}

	public String getExpiretime() {
		return expiretime;
	}

	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	public String getReserve1() {
		return reserve1;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public String getReserve2() {
		return reserve2;
	}

	public void setReserve2(String reserve2) {
		this.reserve2 = reserve2;
	}

	public String getReserve3() {
		return reserve3;
	}

	public void setReserve3(String reserve3) {
		this.reserve3 = reserve3;
	}
}
