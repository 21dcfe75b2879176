package com.SelmeLix.zhutaishi.base;

import java.io.Serializable;

/**
 * The server's common reply: code "0" is success, msg says why otherwise.
 */
public class BaseEntity implements Serializable {

    /**
     * Kept as a string, so test success with "0".equals(code), which is also false when code is
     * null.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
