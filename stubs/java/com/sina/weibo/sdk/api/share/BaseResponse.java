// Stand-in for the Weibo SDK BaseResponse (not served by any registry here): the Weibo client's answer to a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
