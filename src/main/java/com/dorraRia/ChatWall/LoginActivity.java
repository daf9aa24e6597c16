/*
 * Signs a user into the chat through Twitter, Facebook or a bare registration button, then opens
 * MainChat if the server says the account is not disabled. onCreate sets up both social SDKs and
 * styles the screen from the "configItems" preferences and the intent extras; the login buttons
 * only get their full behavior after click_registro is tapped. Each login path fills the profile
 * fields, posts them with registroUsuario or SendUsuario, and on a "true" status runs
 * PostedRunnable. PostedRunnable saves the fields into the "samplebandchat" preferences, and
 * checkUserStatusAndStartChat then reads the stored id back from there. onStart and onStop flip an
 * "active" flag in the "estado_app" preferences.
 */
package com.dorraRia.ChatWall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.dorraRia.Afip.R;
import com.dorraRia.ChatWall.Chat.MainChat;
import com.dorraRia.Dialogs.CustomAlertDialog;
import com.dorraRia.Dialogs.CustomDialog;
import com.dorraRia.Net.JsonUTF8Request;
import com.dorraRia.ServicesManager;
import com.dorraRia.Util.ResizableImageView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

    private RelativeLayout cambioPantalla;
    private Button buttonConMail;
    private ResizableImageView back;
    private CallbackManager callbackManager;
    private ProgressDialog mProgressDialog;
    /**
     * Public static handle to the live login screen. onDestroy clears it only while it still
     * refers to that same instance, so a reference set by a newer instance survives.
     */
    public static Activity LoginAct;
    /**
     * Starts empty and is replaced by the Twitter profile image URL or the Facebook picture URL.
     * It is sent as "url" on registration and stored as "image".
     */
    private String image = "";
    /**
     * Decided once in onCreate; the click_registro handler reads it to choose whether the mail
     * button is revealed.
     */
    private boolean mIsAnonymousUserEnabled;
    private ImageButton click_registro;
    /**
     * Screen styling and premium flag taken from the intent extras, forwarded unchanged to
     * MainChat.
     */
    private String fondoPantalla, colorLetra, chatPremium;
    private TwitterLoginButton twitterLoginButton;

    /**
     * mTwitterId and mFacebookId hold the social id for the current login. Each social path nulls
     * the other one, so registroUsuario sends a single social_id and setPosted stores only the
     * matching key.
     */
    private Long mTwitterId = null;
    private String mFacebookId = null;

    //-------------------//
    private String TWITTER_KEY;
    private String TWITTER_SECRET;
    //-------------------//

    private static final String IS_POSTED_ARCHIVE = "ARCHIVE_IS_POSTED_SAMPLEBAND";
    /**
     * Profile fields filled by the Facebook callback (nombre also by Twitter). A null field is
     * left out of both the registration parameters and the saved preferences.
     */
    private String nombre;
    private String apellido;
    private String mail;
    private String nacimiento;
    private String nombrecompleto;
    /**
     * Server-assigned user id from a registration response. setPosted stores it, and
     * checkUserStatusAndStartChat reads it back from preferences.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginAct = this;

        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);

        // The Facebook SDK is initialized before callbackManager is created and before the layout
        // holding the Facebook LoginButton is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        //------ Start Twitter ---------//
        TWITTER_KEY = complexPreferences.getString("android_twt_key");
        // Twitter consumer key and secret come from the stored config rather than resources.
        // Fabric is started with them before the layout inflates the TwitterLoginButton.
        TWITTER_SECRET = complexPreferences.getString("android_twt_secret");
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(this, new Twitter(authConfig));
        //-------- End Twitter ---------//

        setContentView(R.layout.activity_loginchat);

        final CustomAlertDialog conexionIternet = new CustomAlertDialog(this, this.getString(R.string.error_internet_title), this.getString(R.string.error_internet_message), false);
        // Without a connection onCreate returns here, so the background, colors and every click
        // listener below are never set up.
        if (!conexionIternet.hasInternetConnection()) return;

        fondoPantalla = (String) this.getIntent().getSerializableExtra("fondo_pantalla");
        colorLetra = (String) this.getIntent().getSerializableExtra("color_letra");
        chatPremium = (String) this.getIntent().getSerializableExtra("chat_premium");

        ResizableImageView imagenFondo = (ResizableImageView) this.findViewById(R.id.fondo_pantalla);
        // The stored file name is appended directly to the private folder path; no separator is
        // added here.
        imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondoPantalla);

        final RelativeLayout colorBarra = (RelativeLayout) this.findViewById(R.id.color_barra);
        // The color is stored without the leading '#'. For example "3A5FCD" becomes "#3A5FCD" for
        // Color.parseColor, which throws on a malformed value.
        colorBarra.setBackgroundColor(Color.parseColor("#"+complexPreferences.getString("color_barra")));

        final String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
        back = (ResizableImageView) this.findViewById(R.id.chat_back);
        // An empty configured image falls back to the bundled back arrow; otherwise the file is
        // loaded from the private folder.
        if (imagen_boton_atras.equals("")) {
            back.setBackgroundResource(R.mipmap.backs);
        } else {
            back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
        }

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });

        final TextView login_titulo = (TextView) this.findViewById(R.id.chatregistro_titulo);
        login_titulo.setText("Registro Chat");
        login_titulo.setTextColor(Color.parseColor("#" + colorLetra));

        // Empezar el Login de Twitter
        twitterLoginButton = (TwitterLoginButton) findViewById(R.id.twitter_login_button);

        twitterLoginButton.setCallback(new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {
                // Only the Twitter user id is passed on; the name and avatar are fetched
                // separately in getTwitterUserData.
                getTwitterUserData(result.data.getUserId());
            }

            @Override
            public void failure(TwitterException exception) {
                Toast.makeText(getApplicationContext(), R.string.error_unknow, Toast.LENGTH_SHORT).show();
            }
        });
        //Fin de Twitter

        buttonConMail = (Button) findViewById(R.id.button);

        // The mail button and its panel are hidden when anonymous chat is disabled in resources or
        // the chat is premium ("SI"). mIsAnonymousUserEnabled records the choice so click_registro
        // does not reveal them again.
        if (!this.getResources().getBoolean(R.bool.is_anonymous_user_chat_enabled) || chatPremium.equals("SI"))
        {
            mIsAnonymousUserEnabled = false;
            final RelativeLayout registroaparece1 = (RelativeLayout) this.findViewById(R.id.visible1);
            registroaparece1.setVisibility(View.GONE);
            buttonConMail.setVisibility(View.GONE);
        }
        else
        {
            mIsAnonymousUserEnabled = true;
        }

        buttonConMail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SendUsuario();
            }
        });
        click_registro = (ImageButton) findViewById(R.id.click_registro);
        // Tapping this reveals the social panel. The Facebook callback is registered here, not in
        // onCreate, so Facebook login only works once this has been tapped.
        click_registro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final RelativeLayout registroaparece2 = (RelativeLayout) LoginActivity.this.findViewById(R.id.visible2);
                registroaparece2.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.ZoomInLeft).duration(700).playOn(twitterLoginButton);

                final LoginButton authButton = (LoginButton) findViewById(R.id.authButton);
                // Email and birthday must be granted for llamarFB to receive the email and
                // birthday fields.
                authButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
                authButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        llamarFB(accessToken);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
                ImageButton facebookBoton = (ImageButton) findViewById(R.id.facebookBoton);
                facebookBoton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The styled image button forwards its click to the SDK LoginButton, which
                        // runs the Facebook login flow.
                        authButton.performClick();
                    }
                });
                YoYo.with(Techniques.ZoomInRight).duration(700).playOn(facebookBoton);

                // The mail button's panel is only revealed when onCreate did not hide it.
                if (mIsAnonymousUserEnabled) {
                    final RelativeLayout registroaparece1 = (RelativeLayout) LoginActivity.this.findViewById(R.id.visible1);
                    registroaparece1.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.ZoomInDown).duration(700).playOn(buttonConMail);
                }
            }
        });
    }

    /**
     * Obtener userTimeline
     */
    private void getTwitterUserData(Long twitteruserid) {
        // This dialog stays up through registroUsuario(false), which does not open its own. Its
        // success and failure handlers close it.
        mProgressDialog = ProgressDialog.show(this, "Registrando", "Aguarde...", true);

        TwitterSession session = Twitter.getSessionManager().getActiveSession();
        TwitterAuthToken authToken = session.getAuthToken();
        TwitterApiClient twitterApiClient = Twitter.getApiClient();
        StatusesService statusesService = twitterApiClient.getStatusesService();
        // The user's timeline is fetched only to read the user's name and profile image from the
        // first tweet. With an empty timeline nombre and image keep their current values (image
        // starts as "").
        statusesService.userTimeline(twitteruserid, null, null, null, null, null, null, null, null, new Callback<List<Tweet>>() {
            @Override
            public void success(Result<List<Tweet>> listResult) {
                if (!listResult.data.isEmpty()) {
                    nombre = listResult.data.get(0).user.name;
                    image = listResult.data.get(0).user.profileImageUrl;
                }

                // Marks this as a Twitter login and clears any Facebook id, so only the Twitter id
                // is sent as social_id.
                mTwitterId = twitteruserid;
                mFacebookId = null;

                registroUsuario(false);
            }

            @Override
            public void failure(TwitterException e) {
                mProgressDialog.cancel();
                Toast.makeText(getApplicationContext(), R.string.error_unknow, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * -------------------------------- Start User Status ------------------------
     **/

    private void checkUserStatusAndStartChat() {
        // Reads the id that setPosted committed just before; with no stored id an empty string is
        // sent.
        SharedPreferences myPrefs = getSharedPreferences("samplebandchat", MODE_PRIVATE);
        String idUser = myPrefs.getString("id", "");
        ServicesManager.getUserStatus(this, idUser, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mProgressDialog != null) mProgressDialog.cancel();
                try {
                    JSONObject userObject = new JSONObject(response);
                    // A "disabled" value of 1 means blocked. A missing field or non-JSON body
                    // throws and ends in the generic error toast.
                    boolean userBlocked = userObject.getInt("disabled") == 1;

                    if (!userBlocked) {
                        Intent i = new Intent(LoginActivity.this, MainChat.class);
                        // Only this path opens the chat, always as a non-premium user, passing on
                        // the styling extras received at launch.
                        i.putExtra("user_premium", "NO");
                        i.putExtra("chat_premium", chatPremium);
                        i.putExtra("color_letra", colorLetra);
                        i.putExtra("fondo_pantalla", fondoPantalla);
                        startActivity(i);
                        // Finishing removes the login screen, so going back from the chat does not
                        // return here.
                        finish();
                    } else {
                        CustomDialog.Builder alert = new CustomDialog.Builder(LoginActivity.this, false);
                        alert.setTitle(LoginActivity.this.getString(R.string.error_blocked_title));
                        alert.setMessage(LoginActivity.this.getString(R.string.error_blocked_message));
                        alert.setPositiveButton(LoginActivity.this.getString(R.string.dialog_option_accept), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Accepting the blocked notice closes the login screen as well as
                                // the dialog.
                                LoginActivity.this.finish();
                            }
                        });
                        CustomDialog dialog = alert.create();
                        dialog.show();
                    }
                } catch (Exception error) {
                    Toast.makeText(LoginActivity.this, R.string.error_unknow, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mProgressDialog != null) mProgressDialog.cancel();
                Toast.makeText(LoginActivity.this, R.string.error_unknow, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * -------------------------------- End User Status ------------------------
     **/

    private class PostedRunnable implements Runnable {
        /**
         * Invoked directly with run() on the calling thread, not posted. The order matters:
         * preferences are saved first so the status check can read the new id.
         */
        @Override
        public void run() {
            setPosted();
            checkUserStatusAndStartChat();
        }
    }

    /**
     * Null fields are skipped, so earlier stored values for them stay in the preferences; id is
     * always written. commit writes synchronously, so the read in checkUserStatusAndStartChat
     * immediately afterwards sees the new values.
     */
    public void setPosted() {
        final SharedPreferences sharedPreferences = getSharedPreferences("samplebandchat", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_POSTED_ARCHIVE, true);
        if (nombre != null) editor.putString("nombre", nombre);
        if (apellido != null) editor.putString("apellido", apellido);
        if (mail != null) editor.putString("mail", mail);
        if (nacimiento != null) editor.putString("nacimiento", nacimiento);
        if (image != null) editor.putString("image", image);
        if (mTwitterId != null) editor.putLong("twitter_id", mTwitterId);
        if (mFacebookId != null) editor.putString("facebook_id", mFacebookId);
        editor.putString("id", id);
        editor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both SDKs; each one handles the result of its own login flow.
        super.onActivityResult(requestCode, resultCode, data);

        //Redes Sociales
        //-----------------------------------
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
        //-----------------------------------

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void llamarFB(AccessToken acceso) {
        GraphRequest request = GraphRequest.newMeRequest(acceso, new GraphRequest.GraphJSONObjectCallback()

        {

            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means the Graph request failed; a toast is shown and nothing is
                // registered.
                if (object == null) {
                    Toast.makeText(getApplicationContext(), R.string.error_unknow, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each profile field is read only when present, so a denied permission leaves that
                // field at its previous value.
                if (object.has("first_name")) {
                    try {
                        nombre = object.getString("first_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (object.has("last_name")) {
                    try {
                        apellido = object.getString("last_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (object.has("id")) {
                    try {
                        image = "http://graph.facebook.com/" + object.getString("id") + "/picture?type=large";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (object.has("email")) {
                    try {
                        mail = object.getString("email");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (object.has("birthday")) {
                    try {
                        nacimiento = object.getString("birthday");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Marks this as a Facebook login. If "id" is missing, mFacebookId keeps whatever
                // it held before.
                mTwitterId = null;
                try {
                    mFacebookId = object.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //Cierre de sesion
                LoginManager loginManager = LoginManager.getInstance();
                // Logs out of the Facebook SDK once the profile has been read; registration below
                // uses only the copied fields.
                loginManager.logOut();

                // True because no progress dialog is open yet on the Facebook path.
                registroUsuario(true);
            }
        }

        );
        Bundle parameters = new Bundle();
        // The Graph "me" request returns only these fields; llamarFB reads first_name, last_name,
        // id, email and birthday.
        parameters.putString("fields", "id,name,link,birthday,gender,first_name,last_name,location,locale,email,friends");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Registers without a social profile: only bundle_id is posted. On a "true" status the
     * returned id is kept and the chat is started through PostedRunnable.
     */
    public void SendUsuario() {
        mProgressDialog = ProgressDialog.show(this, "Registrando", "Aguarde...", true);
        String finalUrl = this.getResources().getString(R.string.chat_login_registrousuarioprivado);
        File cacheDir = new File(LoginActivity.this.getCacheDir(), "usuario_privado");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        // A fresh queue with its own cache folder is created per call and stopped in both
        // callbacks once the response arrives.
        final RequestQueue queue = new RequestQueue(cache, network);
        JsonUTF8Request request = new JsonUTF8Request(Method.POST, finalUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    JSONObject obj = new JSONObject(response);

                    // The status is compared as the string "true". Any other value, or a body that
                    // fails to parse, closes the dialog and shows the retry message.
                    if (obj.getString("status").equals("true")) {
                        id = obj.getString("id");
                        new PostedRunnable().run();
                    } else {
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Ocurrió un error. Intentelo otra vez.", Toast.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Ocurrió un error. Intentelo otra vez.", Toast.LENGTH_LONG).show();
                }

            }

        }, new Response.ErrorListener() {


            public void onErrorResponse(VolleyError error) {
                queue.stop();
                if (mProgressDialog != null) mProgressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Ocurrió un error. Intentelo otra vez.", Toast.LENGTH_LONG).show();
            }
        }

        ) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("bundle_id", getString(R.string.cdc_bundle_name));
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(request);
        // Queued after the request, this clears the queue's disk cache.
        queue.add(new ClearCacheRequest(cache, null));
        // A hand-built RequestQueue does nothing until start is called.
        queue.start();
    }

    /**
     * Posts the collected profile, with null fields left out, to the registration URL. The Twitter
     * path opens the progress dialog before calling this, so only the Facebook path passes true.
     */
    public void registroUsuario(boolean showProgress) {
        String finalUrl = this.getResources().getString(R.string.chat_login_registrousuario);
        if (showProgress)
            mProgressDialog = ProgressDialog.show(this, "Registrando", "Aguarde...", true);

        File cacheDir = new File(LoginActivity.this.getCacheDir(), "registro_usuario");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue queue = new RequestQueue(cache, network);
        JsonUTF8Request request = new JsonUTF8Request(Method.POST, finalUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    JSONObject obj = new JSONObject(response);
                    // The id is read before the status check, so a response without "id" goes to
                    // the catch branch even when its status is "true".
                    id = obj.getString("id");
                    if (obj.getString("status").equals("true")) {
                        new PostedRunnable().run();
                    } else {
                        // Cancels the dialog opened either here or by getTwitterUserData.
                        mProgressDialog.cancel();
                        Toast.makeText(LoginActivity.this, "Ocurrió un error. Intentelo otra vez.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e1) {
                    mProgressDialog.cancel();
                    Toast.makeText(LoginActivity.this, "Ocurrió un error. Intentelo otra vez.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                queue.stop();
                mProgressDialog.cancel();
                Toast.makeText(LoginActivity.this, "Ocurrió un error. Intentelo otra vez.", Toast.LENGTH_LONG).show();
            }
        }

        ) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (nombre != null)
                    params.put("nombre", nombre);
                if (apellido != null)
                    params.put("apellido", apellido);
                if (nacimiento != null)
                    params.put("nacimiento", nacimiento);
                if (mail != null)
                    params.put("correo", mail);
                if (image != null)
                    params.put("url", image);
                if (getString(R.string.cdc_bundle_name) != null)
                    params.put("bundle_id", getString(R.string.cdc_bundle_name));
                // At most one of these is non-null because each social path clears the other, so
                // social_id carries either the Twitter or the Facebook id.
                if (mTwitterId != null)
                    params.put("social_id", String.valueOf(mTwitterId));
                if (mFacebookId != null)
                    params.put("social_id", mFacebookId);
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(request);
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Sets "active" to true while this screen is started; onStop writes it back to false.
        final SharedPreferences myPrefs = this.getSharedPreferences("estado_app", MODE_PRIVATE);
        final SharedPreferences.Editor ed = myPrefs.edit();
        ed.putBoolean("active", true);
        ed.commit();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (LoginAct == this) LoginAct = null;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        final SharedPreferences myPrefs = this.getSharedPreferences("estado_app", MODE_PRIVATE);
        final SharedPreferences.Editor ed = myPrefs.edit();
        ed.putBoolean("active", false);
        ed.commit();
    }
}
