// Stand-in for PictureSelector 2.x PictureMimeType (not served by any registry here): the media kind to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
