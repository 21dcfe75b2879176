/*
 * Carries the WeChat Pay order-query result inside the data field, next to the inherited
 * BaseEntity fields. Every value, including the amounts and the finish time, is kept as a String
 * exactly as received, and nothing in these classes parses, checks or compares any field. To read
 * a payment outcome, check return_code and result_code first and only then trade_state, as
 * described at those fields.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * 微信订单查询（app_api/wxmsg/wxOrderQuery）的返回：微信支付订单的状态，字段名同微信的查询结果
 */
public class QueryWeiXinPayStateEntity extends BaseEntity {
    private QueryWeiXinPayStateData data;

    public QueryWeiXinPayStateData getData() {
        return data;
    }

    public void setData(QueryWeiXinPayStateData data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an enclosing instance. The snake_case field names and
     * their accessors such as getTrade_state keep the WeChat keys unchanged, so renaming a field
     * breaks the name match with the reply.
     */
    public static class QueryWeiXinPayStateData {
        private String transaction_id;
        private String openid;
        private String mch_id;
        private String nonce_str;
        /**
         * The signature as received; this class stores it and does nothing else with it.
         */
        private String sign;
        private String trade_type;
        /**
         * The payment state of the order, such as SUCCESS or NOTPAY in the WeChat order query; it
         * is meaningful only when both return_code and result_code are SUCCESS.
         */
        private String trade_state;
        private String bank_type;
        private String fee_type;
        /**
         * In WeChat's query reply this is a yyyyMMddHHmmss string; it is kept unparsed here.
         */
        private String time_end;
        private String is_subscribe;
        /**
         * In WeChat Pay both cash_fee and total_fee are amounts in fen, the smallest unit: "150"
         * means 1.50 yuan. As Strings they must be parsed before they are compared or summed.
         */
        private String cash_fee;
        private String total_fee;
        /**
         * In the WeChat Pay query, return_code tells whether the call itself went through, with
         * return_msg explaining a failure, and result_code tells whether the query succeeded. A
         * reply can therefore carry return_code SUCCESS with result_code FAIL.
         */
        private String result_code;
        private String return_code;
        private String return_msg;

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public String getTrade_state() {
            return trade_state;
        }

        public void setTrade_state(String trade_state) {
            this.trade_state = trade_state;
        }

        public String getBank_type() {
            return bank_type;
        }

        public void setBank_type(String bank_type) {
            this.bank_type = bank_type;
        }

        public String getFee_type() {
            return fee_type;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public String getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(String is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public String getCash_fee() {
            return cash_fee;
        }

        public void setCash_fee(String cash_fee) {
            this.cash_fee = cash_fee;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getResult_code() {
            return result_code;
        }

        public void setResult_code(String result_code) {
            this.result_code = result_code;
        }

        public String getReturn_code() {
            return return_code;
        }

        public void setReturn_code(String return_code) {
            this.return_code = return_code;
        }

        public String getReturn_msg() {
            return return_msg;
        }

        public void setReturn_msg(String return_msg) {
            this.return_msg = return_msg;
        }
    }
}
