/*
 * Backs a grid of photo URLs. Each cell inflates cell_fotosgrid once and loads the URL at its
 * position into the cell's image view. The count is the array length.
 */
package com.dorraRia.FotosBackend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorraRia.Afip.R;
import com.dorraRia.Util.ResizableImageView;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mFotos;



    public ImageAdapter(Context c, String[] fotos) {
        mContext = c;
        mFotos = fotos;

    }

    public int getCount() {
        return mFotos.length;
    }

    public Object getItem(int position) {
        return mFotos[position];
    }

    public long getItemId(int position) {

        // Every item has id 0, so ids cannot tell cells apart; only the position identifies a
        // photo.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(parent
                    .getContext());
            v = inflater.inflate(R.layout.cell_fotosgrid, null);

        }
        ResizableImageView image = (ResizableImageView) v.findViewById(R.id.image);
        // The URL is loaded on every bind, so a recycled cell always shows the photo for its new
        // position.
        image.loadUrl(mFotos[position]);

        return v;
    }




}
