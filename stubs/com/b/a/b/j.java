// Stand-in for the image loader's ImageLoaderConfiguration.Builder (extends universal-image-loader's).
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class j extends ImageLoaderConfiguration.Builder {

    public j(Context context) {
        super(context);
    }

    /** defaultDisplayImageOptions */
    public j a(d_2 options) {
        defaultDisplayImageOptions(options == null ? null : options.options);
        return this;
    }

    /** denyCacheImageMultipleSizesInMemory */
    public j a() {
        denyCacheImageMultipleSizesInMemory();
        return this;
    }

    /** build */
    public h b() {
        return new h(build());
    }
}
