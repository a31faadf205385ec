/* Stand-in for com.luck.picture.lib.engine.ImageEngine (PictureSelector): the image loader the selector draws pictures with. */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ImageEngine {

    void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);
}
