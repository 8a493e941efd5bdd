/*
 * Glide request options shared by image loads.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {

    private static final int THUMB_SIZE = 512;

    /**
     * The common base: no animation on load.
     */
    public static RequestOptions baseOptions() {
        return new RequestOptions().dontAnimate();
    }

    /**
     * A full decode, with an alpha channel.
     */
    public static RequestOptions defaultOptions() {
        return baseOptions().format(DecodeFormat.PREFER_ARGB_8888);
    }

    public static RequestOptions thumbOptions() {
        // Not built on baseOptions, so it has neither dontAnimate nor ARGB_8888; fitCenter within
        // 512 by 512 turns 2048x1024 into 512x256.
        return new RequestOptions().override(THUMB_SIZE).fitCenter();
    }
}
