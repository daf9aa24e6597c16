/*
 * Binds a paging list of albums, one row each, with the items held in PagingBaseAdapter's list. A
 * normal row shows the first photo as cover, the album name and its photo count. A premium album,
 * while MainActivity.mSubscribed is false, shows a cover overlay and the premium_section text
 * instead of name and count. Two colors are parsed from preferences once, when the adapter is
 * built.
 */
package com.dorraRia.FotosBackend;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.Afip.R;
import com.dorraRia.MainActivities.MainActivity;
import com.dorraRia.Util.ResizableImageView;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

public class FotosBackendAdapter extends PagingBaseAdapter<FotosBackendModel> {


    private int mPremiumStarColor = 0;
    private int mPremiumBgColor = 0;
    private PagingListView contextPL;
    private Context mContext;

    /**
     * Both colors are hex preference values without '#'; a malformed one makes the constructor
     * throw. The PagingListView is kept in contextPL.
     */
    public FotosBackendAdapter(Context context, PagingListView activity){
        contextPL = activity;
        ComplexPreferences mPrefs = ComplexPreferences.getComplexPreferences(context, "configItems", Context.MODE_PRIVATE);
        mPremiumStarColor = Color.parseColor("#"+ mPrefs.getString("color_barra"));
        mPremiumBgColor = Color.parseColor("#"+ mPrefs.getString("color_letra_barra"));


        mContext = context;
    }
    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public FotosBackendModel getItem(int position) {
        return this.items.get(position);
    }

    public List<FotosBackendModel> getItems(){
        return this.items;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Rows are reused: a layout is inflated only when no convertView is given. Both branches
        // below set the overlay visibility and both texts, so a recycled row does not keep its
        // previous album's state.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(parent
                    .getContext());
            v = inflater.inflate(R.layout.cell_fotosbackend_rowlista, null);

        }


        final FotosBackendModel album = getItem(position);
        final ResizableImageView foto = (ResizableImageView) v.findViewById(R.id.foto_album);
        final TextView nombre_album = (TextView) v.findViewById(R.id.nombrealbum);
        final TextView cantidad_fotos = (TextView) v.findViewById(R.id.cantidad_fotos);
        View premiumCoverOverlay = v.findViewById(R.id.albums_premium_cover);

        // mSubscribed is a static flag read at bind time. For example, a premium album with
        // mSubscribed false shows the overlay, the premium text and a blank count; once
        // mSubscribed is true, the same row shows its name and count.
        if (album.isPremium() && !MainActivity.mSubscribed) {

            try {
                premiumCoverOverlay.setVisibility(View.VISIBLE);
                // The string resource is parsed as HTML, so markup in it is rendered.
                nombre_album.setText(Html.fromHtml(mContext.getString(R.string.premium_section)));
                cantidad_fotos.setText("");
            }catch (Exception E){}

        }
        else {
            premiumCoverOverlay.setVisibility(View.GONE);

            try {
                nombre_album.setText(album.getNombre());
                // cantidad is the raw JSON string, so "12" shows as "12 FOTOS".
                cantidad_fotos.setText(album.getCantidad() + " FOTOS");
            }catch (Exception e){}
        }
        try {

            // The first photo is the cover. A null or empty array throws here, and the row's image
            // is cleared, so a recycled row shows no other album's cover.
            foto.loadUrl(album.getFotos()[0]);
        }catch (Exception E){
            foto.loadUrl(null);
        }
        return v;
    }

}
