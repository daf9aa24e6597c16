/*
 * Image view that loads pictures by URL through Universal Image Loader and, once a drawable is
 * present, sizes itself so the image fills the available width at its own aspect ratio. loadUrl
 * lazily sets up the loader's shared singleton before each display, so no prior setup call is
 * required. onMeasure uses the default measuring until the image is there.
 */
package com.dorraRia.Util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * ImageView que llena su ancho manteniendo la proporcion de la imagen; carga imagenes file:// o
 * http:// con Universal Image Loader.
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting up the loader on the first call uses the application context, so the singleton does
     * not hold on to whichever activity happened to load first.
     */
    public void loadUrl(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        // Loading is asynchronous; the drawable appears later and triggers a new layout pass,
        // which is when onMeasure below applies the proportional height.
        imageLoader.displayImage(url, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable imagen = getDrawable();
        // With no drawable yet, or one with no intrinsic width (a plain color reports -1), there
        // is no ratio to keep and the division below would be invalid, so normal measuring is
        // used.
        if (imagen == null || imagen.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int ancho = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows the image ratio with integer division: an available width of 1080 and a
        // 400 x 300 image give 1080 * 300 / 400 = 810.
        int alto = ancho * imagen.getIntrinsicHeight() / imagen.getIntrinsicWidth();
        setMeasuredDimension(ancho, alto);
    }
}
