/*
 * Holds one recharge record's figures: activity name, paid amount, handling fee, discount,
 * transaction amount, card identifier and order number. All of them are strings, so no arithmetic
 * or validation is done here, and toString prints every field for logging.
 */
package com.dalsanex.buscard.utlis;

//独山日志抓取的字段
public class ItemBean {
    private String discountName; //充值活动名称
    private String payAmount; //实付金额
    private String handlindAmount; //手续费金额
    private String discountAmount;//优惠金额
    private String transAmount; //交易金额
    private String id; //交通卡唯一标识
    private String orderId ; //订单号

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    /**
     * The paid amount is kept separate from transAmount; how the fee and discount relate to the
     * two is left to the caller.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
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

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Unset fields print as null inside quotes. For example, a bean with only orderId "A1"
        // gives ItemBean{discountName='null', ..., id='null', orderId='A1'}.
        return "ItemBean{" +
                "discountName='" + discountName + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", handlindAmount='" + handlindAmount + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", transAmount='" + transAmount + '\'' +
                ", id='" + id + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
