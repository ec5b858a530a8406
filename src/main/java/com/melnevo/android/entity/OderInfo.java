/*
 * Carries one merchant order through the payment screens and is Serializable so that it can travel
 * in an intent. The 8-argument constructor fills the basic fields and sets parameterNum to 8. The
 * 13-argument form delegates to it, adds goods, notify, remark and sign fields, and sets 13. The
 * seller phone and discount fields are set afterwards by whoever parses the order. The core fields
 * have only getters, so they are fixed once constructed.
 */
package com.melnevo.android.entity;

import java.io.Serializable;

/**
 * 订单信息：商户下单的8个或13个参数(parameterNum 记下是哪一种)，以及收银台查得的商户电话与优惠信息
 */
public class OderInfo implements Serializable {
	private String price;
	private String oderId;
	private String sellerNo;
	private String goodsPrice;
	private String goodsNum;
	private String terminalType;
	private String notifyUrl;
	private String payType;
	private String userId;
	private String orderBody;
	private String extend;
	private String remarkInfo;
	private String sign;
	private String sellerPhone;
	private String handlindAmount;
	private String discountAmount;
	private String payAmount;
	private String discountName;
	private String id;
	/**
	 * Records which order form was used. Constructors set 8 or 13, and setParameterNum can
	 * override this, as GZTPayActivity does with 14.
	 */
	private int parameterNum;

	public OderInfo() {
	}

	/**
	 * Note the argument order: userId comes before terminalType, which differs from the field
	 * order. Callers that pass positional data must follow this signature.
	 */
	public OderInfo(String price, String oderId, String sellerNo, String userId, String terminalType,
			String payType, String extend, String orderBody) {
		this.price = price;
		this.oderId = oderId;
		this.sellerNo = sellerNo;
		this.userId = userId;
		this.terminalType = terminalType;
		this.payType = payType;
		this.extend = extend;
		this.orderBody = orderBody;
		this.parameterNum = 8;
	}

	public OderInfo(String price, String oderId, String sellerNo, String goodsPrice, String goodsNum,
			String terminalType, String notifyUrl, String payType, String userId, String orderBody,
			String extend, String remarkInfo, String sign) {
		// Runs the 8-argument setup first, so its parameterNum of 8 is then replaced by 13.
		this(price, oderId, sellerNo, userId, terminalType, payType, extend, orderBody);
		this.goodsPrice = goodsPrice;
		this.goodsNum = goodsNum;
		this.notifyUrl = notifyUrl;
		this.remarkInfo = remarkInfo;
		this.sign = sign;
		this.parameterNum = 13;
	}

	public String getPrice() {
		return price;
	}

	public String getOderId() {
		return oderId;
	}

	public String getSellerNo() {
		return sellerNo;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getPayType() {
		return payType;
	}

	public String getUserId() {
		return userId;
	}

	public String getOrderBody() {
		return orderBody;
	}

	public String getExtend() {
		return extend;
	}

	public String getRemarkInfo() {
		return remarkInfo;
	}

	public String getSign() {
		return sign;
	}

	public String getSellerPhone() {
		return sellerPhone;
	}

	public void setSellerPhone(String sellerPhone) {
		this.sellerPhone = sellerPhone;
	}

	public String getHandlindAmount() {
		return handlindAmount;
	}

	public void setHandlindAmount(String handlindAmount) {
		this.handlindAmount = handlindAmount;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getPayAmount() {
		return payAmount;
	}

	/**
	 * Amount actually payable. GZTPayActivity sends it as "trans_amount", and it stays null for
	 * 8-field orders.
	 */
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getDiscountName() {
		return discountName;
	}

	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getParameterNum() {
		return parameterNum;
	}

	public void setParameterNum(int parameterNum) {
		this.parameterNum = parameterNum;
	}
}
