/*
 * Configures Glide as it builds its instance, asking decoders to prefer ARGB_8888 bitmaps.
 */
package com.ixlerel.dev19481.app747028;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public final void applyOptions(android.content.Context context, com.bumptech.glide.GlideBuilder builder) {
        // Decode images in the full ARGB_8888 format.
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * Left empty, so Glide keeps its default registered components.
     */
    @Override
    public void registerComponents(android.content.Context context, com.bumptech.glide.Glide glide) {
    }
}
