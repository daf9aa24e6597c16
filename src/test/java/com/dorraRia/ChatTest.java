/*
 * Robolectric tests of the chat module. They seed the stored user id in the "samplebandchat"
 * preferences, tap a menu module and check which screen opens, which notice appears and what ends
 * up stored. Sign-in cases add a device account of a given type and press the login buttons in
 * order. Other cases check the room's message list against the backend data and the parsing of map
 * positions.
 */
package com.dorraRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorraRia.Afip.R;
import com.dorraRia.ChatWall.Chat.MainChat;
import com.dorraRia.ChatWall.LoginActivity;
import com.dorraRia.ChatWall.PositionMap.PositionMapModel;
import com.dorraRia.Dialogs.CustomDialog;
import com.dorraRia.MainActivities.MainActivity;
import com.dorraRia.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends Prueba {

    /**
     * Mode 0 is MODE_PRIVATE; this is the file where the chat screens keep the user's id, name and
     * social ids.
     */
    private static SharedPreferences usuario() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("samplebandchat", 0);
    }

    /** Taps "Chat" with that user stored and gives the screen it starts once the backend answers. */
    private static Intent tocarChat(String id, String modulo) throws Exception {
        // commit writes synchronously, so the id is in place before the menu reacts to the tap.
        usuario().edit().putString("id", id).commit();
        final MainActivity inicio = abrirInicio();
        tocar(inicio, modulo);
        // The wait ends either when a screen is started or when a CustomDialog is shown, so
        // getNextStartedActivity returns null in the dialog case.
        esperar(() -> shadowOf(inicio).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() instanceof CustomDialog);
        return shadowOf(inicio).getNextStartedActivity();
    }

    /** Signs in on LoginActivity with that device account and buttons; gives MainChat's intent or null. */
    private static Intent entrar(String cuenta, String tipo, int... botones) throws Exception {
        // Adding a device account of the given type stands in for the social sign-in; a null
        // account name means no account is added at all.
        if (cuenta != null) shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(cuenta, tipo));
        final LoginActivity login = abrir(tocarModulo("Chat"));
        // Buttons are pressed in the given order, for example first the registration toggle and
        // then a provider button.
        for (int boton : botones) login.findViewById(boton).performClick();
        // The wait covers both endings, a started screen or an error toast, so failed sign-ins
        // return null instead of hanging.
        esperar(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Tapping Chat with the current stored state leads to the login screen, while a stored id of
     * u1 leads straight to MainChat. With the subscription flag set, the premium room opens, and
     * its first message is the premium welcome text.
     */
    @Test
    public void abreElChatSegunElUsuarioGuardado() throws Exception {
        assertEquals(LoginActivity.class.getName(), tocarModulo("Chat").getComponent().getClassName());
        assertEquals(MainChat.class.getName(), tocarChat("u1", "Chat").getComponent().getClassName());

        MainActivity.mSubscribed = true;
        final MainChat premium = abrir(tocarChat("u1", "Chat Premium"));
        final ListView lista = (ListView) premium.findViewById(R.id.chat_lista);
        esperar(() -> lista.getCount() > 0);
        assertEquals("Bienvenidos a la sala premium", ((JSONObject) lista.getItemAtPosition(0)).getString("texto"));
    }

    /**
     * A blocked user id starts no screen and sees the blocking notice as a dialog message.
     */
    @Test
    public void usuarioBloqueadoVeElAviso() throws Exception {
        assertNull(tocarChat("u2", "Chat"));
        assertEquals("Tu usuario fue bloqueado en el chat.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * An unknown id is not removed but overwritten with an empty string: the null default passed
     * to getString would otherwise come back, and the menu sends the user to the login screen.
     */
    @Test
    public void usuarioDesconocidoSeBorraYVaAlRegistro() throws Exception {
        assertEquals(LoginActivity.class.getName(), tocarChat("u9", "Chat").getComponent().getClassName());
        assertEquals("", usuario().getString("id", null));
    }

    /**
     * The Twitter account name 4242 comes back as the stored twitter_id long, and the profile name
     * is saved under "nombre".
     */
    @Test
    public void entraConTwitter() throws Exception {
        assertEquals(MainChat.class.getName(), entrar("4242", "com.twitter.android.auth.login", R.id.twitter_login_button).getComponent().getClassName());
        assertEquals("Tomás", usuario().getString("nombre", ""));
        assertEquals(4242L, usuario().getLong("twitter_id", 0));
    }

    /**
     * Sign-in still produces a stored chat id when the account has no tweets.
     */
    @Test
    public void entraConTwitterSinTweets() throws Exception {
        assertEquals(MainChat.class.getName(), entrar("4343", "com.twitter.android.auth.login", R.id.twitter_login_button).getComponent().getClassName());
        assertNotEquals("", usuario().getString("id", ""));
    }

    /**
     * The Facebook path needs the registration toggle pressed before its button; the stored
     * facebook_id is the profile id from the backend.
     */
    @Test
    public void entraConFacebook() throws Exception {
        assertEquals(MainChat.class.getName(), entrar("ana@fb.example", "com.facebook.auth.login", R.id.click_registro, R.id.facebookBoton).getComponent().getClassName());
        assertEquals("1001", usuario().getString("facebook_id", ""));
    }

    /**
     * Registering without any social account, using the plain button, still creates a non-empty
     * chat id.
     */
    @Test
    public void entraSinRegistro() throws Exception {
        assertEquals(MainChat.class.getName(), entrar(null, null, R.id.click_registro, R.id.button).getComponent().getClassName());
        assertNotEquals("", usuario().getString("id", ""));
    }

    /**
     * A rejected registration shows the generic error toast and leaves no id behind. The empty
     * default means either an absent key or an empty value passes.
     */
    @Test
    public void registroRechazadoNoGuardaNada() throws Exception {
        assertNull(entrar("nadie@fb.example", "com.facebook.auth.login", R.id.click_registro, R.id.facebookBoton));
        assertEquals("Ocurrió un error. Intentelo otra vez.", ShadowToast.getTextOfLatestToast());
        assertEquals("", usuario().getString("id", ""));
    }

    /**
     * When the Facebook profile never arrives, no chat screen is started and the same generic
     * error toast is shown.
     */
    @Test
    public void perfilDeFacebookQueNoLlegaAvisa() throws Exception {
        assertNull(entrar("sinperfil@fb.example", "com.facebook.auth.login", R.id.click_registro, R.id.facebookBoton));
        assertEquals("Ocurrió un error. Intentelo otra vez.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that the first row shows its sender and text and keeps the photo URL in its JSON
     * item. The first send click happens with an empty text field and must add nothing, because
     * the wait afterwards requires exactly one new row, the typed message. The backend's "general"
     * message array must grow by the same one message.
     */
    @Test
    public void laSalaMuestraYEnviaMensajes() throws Exception {
        final MainChat sala = abrir(tocarChat("u1", "Chat"));
        final ListView lista = (ListView) sala.findViewById(R.id.chat_lista);
        esperar(() -> lista.getCount() > 0);
        View celda = lista.getAdapter().getView(0, null, lista);
        assertNotNull(buscarTexto(celda, "Lucía"));
        assertNotNull(buscarTexto(celda, "¡Hola a todos!"));
        assertEquals("http://chat.banda.example/fotos/lucia.png", ((JSONObject) lista.getItemAtPosition(0)).getString("foto"));
        final int antes = lista.getCount();
        sala.findViewById(R.id.chat_enviar).performClick();
        ((EditText) sala.findViewById(R.id.chat_texto)).setText("Nos vemos");
        sala.findViewById(R.id.chat_enviar).performClick();
        esperar(() -> lista.getCount() == antes + 1);
        assertEquals("Nos vemos", ((JSONObject) lista.getItemAtPosition(antes)).getString("texto"));
        assertEquals(antes + 1, Backend.datos.getJSONObject("chat").getJSONObject("mensajes").getJSONArray("general").length());
    }

    @Test
    public void posicionDeUnUsuario() throws Exception {
        PositionMapModel posicion = new PositionMapModel();
        // The coordinates string is split at the comma and trimmed, so "-34.6, -58.4" yields
        // latitude "-34.6" and longitude "-58.4".
        posicion.parse(new JSONObject("{\"coordenadas\": \"-34.6, -58.4\"}"));
        assertEquals("-34.6", posicion.getLatitud());
        assertEquals("-58.4", posicion.getLongitud());
    }
}
