package com.common.image;

import android.app.Activity;

/**
 * Stand-in for the image loader library, which is not served; only its constructor is called.
 */
public class ImageLoader {
    public ImageLoader(Activity activity) {
    }
}
