/*
 * Holds the share text, title and URLs as mutable statics, together with the Weibo and QQ callback
 * objects that show a toast for each outcome. It also builds the Weibo text object from those
 * statics and provides bitmap helpers: the app logo, a 100 by 100 thumbnail shrunk by repeated
 * JPEG compression, and conversion of a bitmap to PNG bytes.
 */
package com.book.forum.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.module.wbshare.AccessTokenKeeper;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;

public class ShareUtil {
    /**
     * Read when a share is built, so callers set these before sharing.
     */
    public static String shareContent = "群书治要大讲堂";
    public static String shareTitle = "群书治要大讲堂";
    public static String shareContentUrl = "";
    public static String shareIconUrl = "";
    // 微博分享授权回调接口
    public static WeiboAuthListener shareMarketWbAuthListener = new WeiboAuthListener() {
        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtil.showToast("分享失败");
        }

        @Override
        public void onComplete(Bundle bundle) {
            // On successful authorisation the token from the bundle is saved through
            // AccessTokenKeeper before the success toast.
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
            AccessTokenKeeper.writeAccessToken(App.getInstance(), accessToken);
            ToastUtil.showToast("分享成功");
        }

        @Override
        public void onCancel() {
            ToastUtil.showToast("分享取消");
        }
    };
    /**
     * qq分享回调接口
     */
    public static IUiListener QQShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtil.showToast("分享取消");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.showToast("分享成功");
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showToast("分享失败");
        }
    };
    /**
     * 微博分享回调接口
     */
    public static IWeiboHandler.Response WbShareResponse = response -> {
    };

    public static TextObject shareMarketWbText() {
        TextObject textObject = new TextObject();
        // Produces text in the form "#content# url", with the content wrapped as a topic tag.
        textObject.text = MessageFormat.format("#{0}# {1}", shareContent, shareContentUrl);
        textObject.title = shareTitle;
        textObject.actionUrl = ShareUtil.shareContentUrl;
        return textObject;
    }

    public static Bitmap shareMarketWbBitmap() {
        return BitmapFactory.decodeResource(App.getInstance().getResources(),
                R.drawable.ic_logo);
    }

    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        float maxThumbSize = 100;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Width and height are scaled separately to 100 pixels, so aspect ratio is not kept: a
        // 400x200 image gets factors 0.25 and 0.5 and ends up 100x100.
        float scaleWidth = maxThumbSize / width;
        float scaleHeight = maxThumbSize / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return compressImage(resizeBmp);
    }

    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The loop repeats while the encoded size is over 32 KB, taking 2 off the JPEG quality each
        // pass (PNG ignores the quality).
        int options = 80;
        while (baos.toByteArray().length / 1024 > 32) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 2;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        // Copies the decoded image into an immutable ARGB_8888 bitmap.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        return bitmap;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The input bitmap is recycled after encoding, so callers must not draw or reuse it
        // afterwards.
        bmp.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
