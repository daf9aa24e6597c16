/*
 * A Volley request that delivers the response body as a string decoded as UTF-8, whatever charset
 * the headers declare, along with cache data parsed from those headers. The stored listener
 * receives the decoded text.
 */
package com.dorraRia.Net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Peticion de Volley cuya respuesta es el cuerpo leido como UTF-8.
 */
public class JsonUTF8Request extends Request<String> {

    private final Response.Listener<String> listener;

    public JsonUTF8Request(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
