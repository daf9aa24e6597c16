/*
 * Shows the messages of one chat room in a list and posts new ones to it. onCreate picks the room,
 * builds the one Volley queue that both the load and the send requests use, and loads the messages
 * once. Each successful post clears the input box and calls cargarMensajes again, which replaces
 * the whole list with the server's copy. Failed requests on both paths go to the shared error
 * listener, which shows a toast.
 */
package com.dorraRia.ChatWall.Chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dorraRia.Afip.R;
import com.dorraRia.Net.JsonUTF8Request;
import com.dorraRia.Util.Marco;
import com.dorraRia.Util.ResizableImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** La sala del chat: los mensajes de la sala y el envio de uno como el usuario guardado. */
public class MainChat extends Activity {

    /**
     * Created in onCreate, and both sending and cargarMensajes add to it, so onCreate must run
     * before either of them.
     */
    private RequestQueue queue;
    private ArrayAdapter<JSONObject> adapter;
    /**
     * Room name. It is appended to the messages URL and sent as the "sala" form parameter, so
     * reads and writes target the same room.
     */
    private String sala;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_chat);
        Marco.aplicar(this, "Chat");
        // Only the exact value "SI" gives "premium". Any other value, or a missing extra (null),
        // gives "general", and "SI".equals never throws on null.
        sala = "SI".equals(getIntent().getStringExtra("chat_premium")) ? "premium" : "general";
        queue = Volley.newRequestQueue(this);

        // Resource id 0 is passed because getView inflates cell_chat itself, so the adapter's
        // default row view is never built.
        adapter = new ArrayAdapter<JSONObject>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows reuse convertView and only new rows are inflated. A missing key
                // shows as an empty string through optString.
                if (convertView == null) convertView = getLayoutInflater().inflate(R.layout.cell_chat, parent, false);
                JSONObject mensaje = getItem(position);
                ((TextView) convertView.findViewById(R.id.chat_nombre)).setText(mensaje.optString("nombre"));
                ((TextView) convertView.findViewById(R.id.chat_mensaje)).setText(mensaje.optString("texto"));
                ((ResizableImageView) convertView.findViewById(R.id.chat_foto)).loadUrl(mensaje.optString("foto"));
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.chat_lista)).setAdapter(adapter);

        final EditText texto = (EditText) findViewById(R.id.chat_texto);
        findViewById(R.id.chat_enviar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, and the next line then
                // sends nothing.
                final String mensaje = texto.getText().toString().trim();
                if (mensaje.isEmpty()) return;
                // On success the box is cleared and the list is reloaded, so the sent message
                // appears only once the server returns it.
                queue.add(new JsonUTF8Request(Request.Method.POST, getString(R.string.chat_enviar_mensaje), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        texto.setText("");
                        cargarMensajes();
                    }
                }, error) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Form fields are sala, id and texto. The user id comes from the
                        // "samplebandchat" preferences and is "" when none is saved.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("sala", sala);
                        params.put("id", getSharedPreferences("samplebandchat", MODE_PRIVATE).getString("id", ""));
                        params.put("texto", mensaje);
                        return params;
                    }
                });
            }
        });
        cargarMensajes();
    }

    private final Response.ErrorListener error = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Toast.makeText(MainChat.this, R.string.error_unknow, Toast.LENGTH_LONG).show();
        }
    };

    private void cargarMensajes() {
        // The URL is the chat_mensajes string with the room name appended directly, with no
        // separator added.
        queue.add(new JsonUTF8Request(Request.Method.GET, getString(R.string.chat_mensajes) + sala, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray mensajes = new JSONObject(response).getJSONArray("mensajes");
                    // The list is cleared only after "mensajes" has been read, so a response
                    // without that array keeps the old list on screen.
                    adapter.clear();
                    for (int i = 0; i < mensajes.length(); i++) adapter.add(mensajes.getJSONObject(i));
                } catch (Exception e) {
                    Toast.makeText(MainChat.this, R.string.error_unknow, Toast.LENGTH_LONG).show();
                }
            }
        }, error));
    }
}
