/*
 * Feeds a ViewPager from a ready-made list of image views, one page per entry. instantiateItem
 * attaches the view at that position and returns the view itself as the page key, so
 * isViewFromObject compares by identity and destroyItem detaches that same view.
 */
package com.dorraRia.FotosBackend;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Paginas del visor de fotos: una vista de imagen por foto del album.
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Kept as the list passed in, without a copy. getCount reads its current size on every call.
     */
    private List<ImageView> imagenes;

    public ImagePagerAdapter(List<ImageView> imagenes) {
        this.imagenes = imagenes;
    }

    @Override
    public int getCount() {
        return imagenes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imagenes.get(position));
        return imagenes.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
