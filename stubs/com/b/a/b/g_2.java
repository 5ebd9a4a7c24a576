// Stand-in for the image loader's ImageLoader (universal-image-loader's
// com.nostra13.universalimageloader.core.ImageLoader, which it extends and hands on to).
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g_2 extends ImageLoader {

    private static g_2 instance;

    /** getInstance */
    public static synchronized g_2 a() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    /** init: a second call keeps the first configuration */
    public void a(h configuration) {
        init(configuration.configuration);
    }

    /** displayImage */
    public void a(String uri, ImageView imageView, d_2 options) {
        displayImage(uri, imageView, options.options);
    }

    /** displayImage with a loading listener */
    public void a(String uri, ImageView imageView, d_2 options, com.b.a.b.f.a_2 listener) {
        displayImage(uri, imageView, options.options, listener);
    }
}
