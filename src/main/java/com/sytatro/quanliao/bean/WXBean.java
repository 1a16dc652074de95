package com.sytatro.quanliao.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** WxappPay/wxpay: the WeChat Pay order the server made, the fields of the SDK's PayReq. */
public class WXBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    @JSONField(name = "package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
