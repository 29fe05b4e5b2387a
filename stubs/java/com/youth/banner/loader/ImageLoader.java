/*
 * Stand-in for Banner (com.youth.banner:banner, not served): what loads one page's image; the app
 * subclasses it with its own image loading.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
