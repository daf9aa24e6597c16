/*
 * Home screen. It reads the JSON configuration from assets and stores every key as a string in the
 * "configItems" preferences. It builds the static modulos list, copies each module's background
 * into a private app folder, colours the bar and the title, and puts the module pages in a
 * ViewPager. PaginaModulos pages read the static modulos list, so cargarConfiguracion must finish
 * before the pager adapter is set. A purchase listener sets the static mSubscribed flag when a
 * purchase of the subscription id succeeds.
 */
package com.dorraRia.MainActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraRia.Afip.R;
import com.dorraRia.itemsModel;
import com.dorraRia.util.IabHelper;
import com.dorraRia.util.IabResult;
import com.dorraRia.util.Purchase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pantalla de inicio: carga la configuracion de la app en "configItems" y muestra los modulos en
 * paginas de botones redondos.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Static, so other screens can read it. It stays false until the listener sees a successful
     * purchase whose SKU matches subscription_id.
     */
    public static boolean mSubscribed = false;
    public static IabHelper mHelper;
    public static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    /** Los modulos de la configuracion, en orden; cada pagina muestra su parte. */
    public static List<itemsModel> modulos = new ArrayList<itemsModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mHelper = new IabHelper();
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                // The failure check comes first, so purchase is read only on success.
                if (!result.isFailure() && purchase.getSku().equals(getString(R.string.subscription_id))) {
                    mSubscribed = true;
                }
            }
        };

        JSONObject configuracion;
        try {
            configuracion = cargarConfiguracion();
        } catch (Exception e) {
            // Any configuration problem stops onCreate with an exception: a missing asset, bad
            // JSON, a missing "modulos" array or a failed copy.
            throw new IllegalStateException("Configuracion no valida", e);
        }

        RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
        // Colours are stored without the leading "#". For example, "FF0000" becomes "#FF0000"
        // before parsing.
        colorBarra.setBackgroundColor(Color.parseColor("#" + configuracion.optString("color_barra")));
        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setTextColor(Color.parseColor("#" + configuracion.optString("color_letra_barra")));

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Only "SI" selects the double adapter. Both adapters receive the module count so they can
        // size their pages.
        if (configuracion.optString("menu_doble").equals("SI")) {
            pager.setAdapter(new CircleAdapterDoble(getSupportFragmentManager(), modulos.size()));
        } else {
            pager.setAdapter(new CircleAdapter(getSupportFragmentManager(), modulos.size()));
        }
    }

    /**
     * Lee el archivo de configuracion de assets, guarda sus claves en "configItems", arma la lista
     * de modulos y copia sus fondos a la carpeta de la app.
     */
    private JSONObject cargarConfiguracion() throws Exception {
        InputStream entrada = getAssets().open(getString(R.string.archivo_configuracion));
        // The "\\A" delimiter makes Scanner return the whole stream as a single token. An empty
        // file throws instead of returning text.
        JSONObject configuracion = new JSONObject(new Scanner(entrada, "UTF-8").useDelimiter("\\A").next());
        entrada.close();

        SharedPreferences.Editor editor = getSharedPreferences("configItems", Context.MODE_PRIVATE).edit();
        Iterator<String> claves = configuracion.keys();
        while (claves.hasNext()) {
            String clave = claves.next();
            // getString also gives the text form of non-string values, so nested values such as
            // "modulos" are stored as JSON text.
            editor.putString(clave, configuracion.getString(clave));
        }
        // commit writes synchronously, so screens opened afterwards read the new values.
        editor.commit();

        // A fresh list replaces the previous one on each load, so a recreated activity does not
        // add duplicates.
        modulos = new ArrayList<itemsModel>();
        JSONArray items = configuracion.getJSONArray("modulos");
        File carpeta = getDir(getString(R.string.folder), Context.MODE_PRIVATE);
        for (int i = 0; i < items.length(); i++) {
            itemsModel modulo = new itemsModel();
            modulo.parse(items.getJSONObject(i));
            modulos.add(modulo);
            copiarFondo(carpeta, modulo.getFondo_pantalla());
        }
        return configuracion;
    }

    private void copiarFondo(File carpeta, String fondo) throws Exception {
        // The path is joined by plain concatenation, so the background name is expected to start
        // with "/". For example, "/fondo.png" becomes folder + "/fondo.png", and substring(1)
        // gives the asset name "fondo.png".
        File destino = new File(carpeta.getPath() + fondo);
        // An existing file is kept, so each background is copied only once. A changed asset with
        // the same name is not copied again.
        if (destino.exists()) {
            return;
        }
        InputStream entrada = getAssets().open(fondo.substring(1));
        OutputStream salida = new FileOutputStream(destino);
        byte[] buffer = new byte[8192];
        int leidos;
        // read returns -1 at the end of the stream, and the loop writes only the bytes that were
        // actually read in each 8 KB chunk.
        while ((leidos = entrada.read(buffer)) > 0) {
            salida.write(buffer, 0, leidos);
        }
        salida.close();
        entrada.close();
    }
}
