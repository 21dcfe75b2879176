/*
 * Carries the WeChat prepay reply: data holds the merchant trade number and the values a payment
 * request needs, prepay id, nonce, timestamp and signature, all kept as Strings with no checks.
 */
package com.SelmeLix.zhutaishi.wxapi;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * 微信统一下单（app_api/wxmsg/wxUnifiedCreateOrder）的返回：调起微信支付所需的预支付信息
 */
public class OrdersPayEntity extends BaseEntity {
    /**
     * Null until set; check it before reading the prepay fields.
     */
    private OrderWxBean data;

    public OrderWxBean getData() {
        return data;
    }

    public void setData(OrderWxBean data) {
        this.data = data;
    }

    public static class OrderWxBean {
        private String outTradeNo;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * Timestamp as text, not a number; no parsing happens here.
         */
        private String timestamp;
        /**
         * Signature as the reply gave it; this class neither computes nor checks it.
         */
        private String paySign;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getMch_id() {
            return mch_id;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPaySign() {
            return paySign;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }
    }
}
