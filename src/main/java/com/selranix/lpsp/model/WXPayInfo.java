/*
 * Gson fills these fields. The JSON key package maps to packageValue because package is a Java
 * keyword, and only prepayid is read.
 */
package com.selranix.lpsp.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付请求参数（下单接口返回）
 */
public class WXPayInfo {

    private String appid;

    private String partnerid;

    private String prepayid;

    @SerializedName("package")
    private String packageValue;

    private String noncestr;

    private String timestamp;

    private String sign;

    public String getPrepayid() {
        return prepayid;
    }
}
