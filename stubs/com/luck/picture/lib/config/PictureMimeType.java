/* Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector): the kind of media to pick. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
