/*
 * Shows an alert with an OK button, using the title, message and cancelable flag fixed in the
 * constructor. hasInternetConnection checks the active network and shows that same alert only when
 * no connected network exists.
 */
package com.dorraRia.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Aviso con titulo y mensaje; tambien comprueba la conexion a Internet y, sin ella, muestra el
 * aviso.
 */
public class CustomAlertDialog {

    private Context contexto;
    private String titulo;
    private String mensaje;
    private boolean cancelable;

    public CustomAlertDialog(Context contexto, String titulo, String mensaje, boolean cancelable) {
        this.contexto = contexto;
        this.titulo = titulo;
        this.mensaje = mensaje;
        this.cancelable = cancelable;
    }

    /**
     * Returns true, with no dialog, only when a network is active and connected. A null network
     * info counts as offline: the alert is shown and false is returned.
     */
    public boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo red = cm.getActiveNetworkInfo();
        if (red != null && red.isConnected()) {
            return true;
        }
        mensaje();
        return false;
    }

    public void mensaje() {
        // The OK button has a null listener, so it only closes the alert.
        new AlertDialog.Builder(contexto)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
