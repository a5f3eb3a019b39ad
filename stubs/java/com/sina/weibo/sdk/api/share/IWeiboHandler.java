// Stand-in for the Weibo SDK IWeiboHandler (not served by any registry here).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
