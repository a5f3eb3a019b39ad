/*
 * Creates QR-code bitmaps through the ZXing library and saves bitmaps as JPEG files.
 */
package com.book.forum.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.io.FileOutputStream;

public class QRUtil {

    /**
     * The private constructor means instances come only from initQR, so the library is set up
     * before any code is generated.
     */
    private QRUtil() {
    }
    public static QRUtil initQR(Context context){
        ZXingLibrary.initDisplayOpinion(context);//二维码初始化
        return new QRUtil();
    }


    //保存二维码图片
    public static boolean saveBitmap(Bitmap bm, File headshot) {
        // Any existing file is removed first, so the new image replaces it and is not appended to
        // it.
        if (headshot.exists()) {
            headshot.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(headshot);
            // Quality 100 is the highest JPEG setting; the result reports whether encoding
            // succeeded.
            boolean isSucc = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return isSucc;
        } catch (Exception e) {
            return false;
        }
    }

    //生成有logo二维码
    public Bitmap createQRWithLogo(String info,Bitmap bitmap){
        // Null or empty text yields null, not an image.
        if(TextUtils.isEmpty(info)){
            return null;
        }
        // The code is always 400 by 400 pixels; a null logo gives a plain code.
        return CodeUtils.createImage(info, 400, 400, bitmap);
    }
    public Bitmap createQRNoLogo(String info){
        return createQRWithLogo(info,null);
    }

}
