package com.dorraRia.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Espera circular con un texto, mientras la app se comunica con el servidor.
 */
public class esperaProgreso {

    private ProgressDialog progreso;

    public esperaProgreso(Context contexto, String texto) {
        progreso = new ProgressDialog(contexto);
        progreso.setMessage(texto);
        progreso.setCancelable(false);
    }

    public void esperaCircular() {
        progreso.setIndeterminate(true);
        progreso.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progreso.show();
    }

    public void dismiss() {
        progreso.dismiss();
    }
}
