package com.dorraRia;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.dorraRia.Afip.R;
import com.dorraRia.Net.JsonUTF8Request;

/**
 * Llamadas al servidor que comparten varias pantallas.
 */
public class ServicesManager {

    /** El estado del usuario del chat: un JSON con "disabled" 0 o 1, o un 404 si no existe. */
    public static void getUserStatus(Context context, String id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(new JsonUTF8Request(Request.Method.GET, context.getString(R.string.chat_estado_usuario) + id, listener, errorListener));
    }
}
