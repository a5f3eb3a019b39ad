// Stand-in for the Weibo SDK WeiboMultiMessage (not served by any registry here): the text and image of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
