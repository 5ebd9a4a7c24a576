// Stand-in for the image loader's DisplayImageOptions.Builder (extends universal-image-loader's).
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 extends DisplayImageOptions.Builder {

    /** showImageOnLoading */
    public f_2 a(int imageRes) {
        showImageOnLoading(imageRes);
        return this;
    }

    /** showImageForEmptyUri */
    public f_2 b(int imageRes) {
        showImageForEmptyUri(imageRes);
        return this;
    }

    /** showImageOnFail */
    public f_2 c(int imageRes) {
        showImageOnFail(imageRes);
        return this;
    }

    /** cacheInMemory */
    public f_2 a(boolean cache) {
        cacheInMemory(cache);
        return this;
    }

    /** cacheOnDisk */
    public f_2 b(boolean cache) {
        cacheOnDisk(cache);
        return this;
    }

    /** considerExifParams */
    public f_2 d(boolean consider) {
        considerExifParams(consider);
        return this;
    }

    /** bitmapConfig */
    public f_2 a(Bitmap.Config config) {
        bitmapConfig(config);
        return this;
    }

    /** build */
    public d_2 a() {
        return new d_2(build());
    }
}
