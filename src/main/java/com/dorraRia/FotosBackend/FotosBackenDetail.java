/*
 * Shows one album's photos as a grid, but only when hasInternetConnection reports a connection;
 * otherwise no layout is set and nothing below runs. The background image name and the title text
 * color arrive as intent extras. The bar color and the back-button image come from the
 * "configItems" ComplexPreferences. Tapping a cell starts ImageViewPager with the tapped position,
 * the same photo array and the same styling extras, so the pager opens on that photo with matching
 * looks. onStart and onStop keep the "active" flag in "estado_app" in step with this screen's
 * visibility.
 */
package com.dorraRia.FotosBackend;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.Afip.R;
import com.dorraRia.Dialogs.CustomAlertDialog;
import com.dorraRia.Util.ResizableImageView;
import com.paging.gridview.PagingGridView;

public class FotosBackenDetail extends Activity{
	private PagingGridView gridview;
	private ResizableImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CustomAlertDialog conexionIternet = new CustomAlertDialog(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexi\u00f3n", false);
		//CHECAMOS CONEXION A INTERNET
        if (conexionIternet.hasInternetConnection()) {

            setContentView(R.layout.fotos_grid_view);

            ComplexPreferences mPrefs = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);
            //FONDO PANTALLA
            final String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            //COLOR TEXTO BOTON
            final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");


            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            imagenFondo.loadUrl("file://"+ getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + fondoPantalla);

            //COLOR DE LA BARRA SUPERIOR
            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // Colors are stored as hex without the leading '#', so "FF0000" becomes "#FF0000"; a
            // missing or malformed value makes parseColor throw.
            colorBarra.setBackgroundColor(Color.parseColor("#" + mPrefs.getString("color_barra")));
            //IMAGEN DEL BOTON ATRAS
            final String imagen_boton_atras = mPrefs.getString("imagen_boton_atras");
            //BACK BUTTON
            back = (ResizableImageView) findViewById(R.id.facebook_back);
            // An empty preference falls back to the bundled backs mipmap; any other value names a
            // file in the same private folder as the background.
            if (imagen_boton_atras.equals("")) {
                back.setBackgroundResource(R.mipmap.backs);
            } else {
                back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + imagen_boton_atras);

            }
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing returns to whichever screen started this one.
                    FotosBackenDetail.this.finish();
                }
            });

            TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
            yt_titulo.setText("Fotos");
            // The same hex rule applies to the color passed in by the caller.
            yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));


            //Array de fotos del album//
            final String[] fotos = (String[]) getIntent().getSerializableExtra("fotos");


            gridview = (PagingGridView) findViewById(R.id.gridview);
            gridview.setAdapter(new ImageAdapter(this, fotos));

            // The whole array is already in the adapter, so the paging grid is told there are no
            // further pages to fetch.
            gridview.setHasMoreItems(false);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                    Intent i = new Intent(getApplicationContext(), ImageViewPager.class);
                    // The position indexes the same fotos array the pager receives, so the pager
                    // opens on the tapped photo.
                    i.putExtra("id", position);
                    i.putExtra("fotos", fotos);
                    i.putExtra("color_letra", colorLetra);
                    i.putExtra("fondo_pantalla", fondoPantalla);
                    startActivity(i);

                }

            });
        }

	}
    @Override
    protected void onStart(){
        super.onStart();

        // "active" in "estado_app" records whether one of these screens is in front. It is set
        // here and cleared in onStop.
        SharedPreferences sp = this.getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();

    }

    /**
     * commit writes synchronously, so the cleared flag is stored before onStop returns.
     */
    @Override
    protected void onStop(){
        super.onStop();
        SharedPreferences sp = this.getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();
    }
}
