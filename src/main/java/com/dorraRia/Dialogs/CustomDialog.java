/*
 * Builds a plain AlertDialog subclass from values gathered in the nested Builder. The setters only
 * store fields, and create applies them all at once to a new dialog. Each button is added only if
 * its text was set.
 */
package com.dorraRia.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialogo de la app con titulo, mensaje y botones de si y no.
 */
public class CustomDialog extends AlertDialog {

    protected CustomDialog(Context context) {
        super(context);
    }

    /**
     * The setters return void, so calls can't be chained. Values are read only in create, so they
     * must be set before create is called, and each create call builds a separate dialog.
     */
    public static class Builder {

        private Context contexto;
        private boolean cancelable;
        private String titulo;
        private String mensaje;
        private String textoPositivo;
        private String textoNegativo;
        private DialogInterface.OnClickListener positivo;
        private DialogInterface.OnClickListener negativo;

        public Builder(Context contexto, boolean cancelable) {
            this.contexto = contexto;
            this.cancelable = cancelable;
        }

        public void setTitle(String titulo) {
            this.titulo = titulo;
        }

        public void setMessage(String mensaje) {
            this.mensaje = mensaje;
        }

        public void setPositiveButton(String texto, DialogInterface.OnClickListener listener) {
            textoPositivo = texto;
            positivo = listener;
        }

        public void setNegativeButton(String texto, DialogInterface.OnClickListener listener) {
            textoNegativo = texto;
            negativo = listener;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(contexto);
            dialog.setTitle(titulo);
            dialog.setMessage(mensaje);
            dialog.setCancelable(cancelable);
            // A button is added only when its text is non-null. A listener given with null text is
            // dropped, while text with a null listener still adds the button.
            if (textoPositivo != null) {
                dialog.setButton(BUTTON_POSITIVE, textoPositivo, positivo);
            }
            if (textoNegativo != null) {
                dialog.setButton(BUTTON_NEGATIVE, textoNegativo, negativo);
            }
            return dialog;
        }
    }
}
