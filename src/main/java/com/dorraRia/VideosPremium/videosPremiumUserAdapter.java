/*
 * Adapter for the premium video list, built on the paging list's base adapter. Each page of parsed
 * videos is added to the inherited items list, and each row shows that video's thumbnail and
 * title. Row ids are simply positions.
 */
package com.dorraRia.VideosPremium;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraRia.Afip.R;
import com.dorraRia.Util.ResizableImageView;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

/**
 * Filas de los videos premium: miniatura y titulo.
 */
public class videosPremiumUserAdapter extends PagingBaseAdapter<videosPremiumUserModel> {

    /**
     * The list argument is not kept; rows take their context from the parent passed to getView.
     */
    public videosPremiumUserAdapter(PagingListView lista) {
    }

    /**
     * Exposes the inherited items list so the screen can look up the clicked video's id.
     */
    public List<videosPremiumUserModel> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public videosPremiumUserModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A fresh row is inflated only when there is none to recycle; with a null root, the
            // layout's own root parameters are not applied.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video_premium, null);
        }
        videosPremiumUserModel video = getItem(position);
        ((ResizableImageView) view.findViewById(R.id.image)).loadUrl(video.getMiniatura());
        ((TextView) view.findViewById(R.id.eventos_titulo)).setText(video.getTitulo());
        return view;
    }
}
