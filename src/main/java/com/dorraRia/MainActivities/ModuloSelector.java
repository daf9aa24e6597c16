/*
 * Routes a tapped module to its screen by switching on the module's segue id, and passes the bar
 * text colour from the "configItems" preferences and the module background as extras. Premium
 * modules check the static MainActivity.mSubscribed flag and, when it is false, offer a
 * subscription dialog that starts the billing flow through MainActivity.mHelper. Chat modules
 * first read the "samplebandchat" preferences: a user without a stored id goes to LoginActivity,
 * while a registered user is checked against the server and then either opens MainChat or sees a
 * blocked alert. A 404 from that check clears the stored user and restarts the chat path, which
 * then lands on login.
 */
package com.dorraRia.MainActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraRia.Afip.R;
import com.dorraRia.Biografia.MainBiografia;
import com.dorraRia.ChatWall.Chat.MainChat;
import com.dorraRia.ChatWall.LoginActivity;
import com.dorraRia.Contacto.MainContacto;
import com.dorraRia.Deezer.MainDeezer;
import com.dorraRia.Dialogs.CustomAlertDialog;
import com.dorraRia.Dialogs.CustomDialog;
import com.dorraRia.Eventos.MainEventos;
import com.dorraRia.Facebook.MainFacebook;
import com.dorraRia.FotosBackend.MainFotosBackend;
import com.dorraRia.Instagram.MainInstagram;
import com.dorraRia.Musica.MainMusica;
import com.dorraRia.Primera.MainPrimera;
import com.dorraRia.ServicesManager;
import com.dorraRia.SitioWeb.WebActivity;
import com.dorraRia.Spotify.MainSpotify;
import com.dorraRia.Timeline.MainTimeline;
import com.dorraRia.Twitter.MainTwitter;
import com.dorraRia.TwitterWall.MainTwitterWall;
import com.dorraRia.VideosPremium.videosPremiumUser;
import com.dorraRia.Youtube.MainYoutube;
import com.dorraRia.itemsModel;

import org.json.JSONObject;

/**
 * Does all its routing in the constructor; the other methods serve the subscription and chat paths
 * that the constructor may trigger.
 */
public class ModuloSelector {

    /**
     * Shared intent slot, reassigned by each launch, including the launch inside the user-status
     * callback.
     */
    private Intent i;
    /**
     * Context given to the constructor; it must be an Activity, because pedirSubscripcion casts it
     * and the dialogs are shown on it.
     */
    private Context mContext;


    /**
     * Routes at once: building the object launches a screen, shows a toast or dialog, or for chat
     * may start a network call, and the segue id alone picks the branch.
     */
    public ModuloSelector(final Context contexto, itemsModel modulo){
        mContext = contexto;
        // Read once per call; its "color_letra_barra" value becomes the "color_letra" extra of
        // every screen launched from here.
        ComplexPreferences complexPreferences =  ComplexPreferences.getComplexPreferences(contexto, "configItems", Context.MODE_PRIVATE);
        // A switch on a String throws NullPointerException when the segue id is null, so the
        // module must carry one.
        switch (modulo.getSegue_id()){
            case "to_eventos":
                i = new Intent(contexto, MainEventos.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_disco":
                i = new Intent(contexto, com.dorraRia.Albumnes.MainActivity.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_chat":
                // Free chat: the false flag becomes "chat_premium" = "NO" on the login or chat
                // intent.
                startChat(false, complexPreferences.getString("color_letra_barra"), modulo.getFondo_pantalla());
                break;
            case "to_contact":
                i = new Intent(contexto, MainContacto.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_spotify":
                i = new Intent(contexto, MainSpotify.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_yt":
                i = new Intent(contexto, MainYoutube.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_html":
                i = new Intent(contexto, MainBiografia.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_link":
                // A null or empty link does nothing at all and shows no message.
                if(modulo.getLink() != null && !modulo.getLink().isEmpty()){
                    // A premium link opens only for subscribers; anyone else gets the subscription
                    // offer instead.
                    if(modulo.isPremium() && !MainActivity.mSubscribed){
                        showSubscribeAlert();
                    }else{
                        i = new Intent(contexto, WebActivity.class);
                        i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                        i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                        i.putExtra("url", modulo.getLink());
                        // The "title" extra is set only for a non-empty title, so otherwise the
                        // web screen gets no title extra.
                        if(modulo.getTitulo() != null && !modulo.getTitulo().isEmpty()){
                            i.putExtra("title", modulo.getTitulo());
                        }
                        contexto.startActivity(i);
                    }
                }
                break;
            case "to_web":
                i = new Intent(contexto, WebActivity.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                // Unlike to_link, the address comes from the stored "web_sitio" setting, not from
                // the module.
                i.putExtra("url", complexPreferences.getString("web_sitio"));
                if(modulo.getTitulo() != null && !modulo.getTitulo().isEmpty()){
                    i.putExtra("title", modulo.getTitulo());
                }
                contexto.startActivity(i);
                break;
            case "to_web2":
                i = new Intent(contexto, WebActivity.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                // Same as to_web but with the second stored address, "web_sitio2".
                i.putExtra("url", complexPreferences.getString("web_sitio2"));
                if(modulo.getTitulo() != null && !modulo.getTitulo().isEmpty()){
                    i.putExtra("title", modulo.getTitulo());
                }
                contexto.startActivity(i);
                break;
            case "to_twt":
                i = new Intent(contexto, MainTwitter.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_reproductor":
                i = new Intent(contexto, MainMusica.class);
                // The music screen takes its premium mode as the string "NO" here and as "SI" in
                // to_reproductor_premium.
                i.putExtra("premium", "NO");
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_insta":
                i = new Intent(contexto, MainInstagram.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_fb":
                i = new Intent(contexto, MainFacebook.class);
                // Both Facebook cases open the same screen and differ only in the "sponsor" extra,
                // "NO" here and "SI" below.
                i.putExtra("sponsor", "NO");
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_fb_sponsor":
                i = new Intent(contexto, MainFacebook.class);
                i.putExtra("sponsor", "SI");
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_deezer":
                i = new Intent(contexto, MainDeezer.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_fotos":
                i = new Intent(contexto, MainFotosBackend.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_twt_ht":
                i = new Intent(contexto, MainTwitterWall.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            // Each premium case checks the static MainActivity.mSubscribed flag at the moment of
            // the tap; a non-subscriber gets showSubscribeAlert instead of the screen.
            case "to_chat_premium":
                if(MainActivity.mSubscribed){
                    startChat(true, complexPreferences.getString("color_letra_barra"), modulo.getFondo_pantalla());
                }else{
                    showSubscribeAlert();
                }
                break;
            case "to_reproductor_premium":
                if(MainActivity.mSubscribed){
                    i = new Intent(contexto, MainMusica.class);
                    i.putExtra("premium", "SI");
                    i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                    i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                    contexto.startActivity(i);
                }else{
                    showSubscribeAlert();
                }
                break;
            case "to_videos_premium":
                if (MainActivity.mSubscribed) {
                    i = new Intent(contexto, videosPremiumUser.class);
                    i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                    i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                    contexto.startActivity(i);
                } else {
                    showSubscribeAlert();
                }
                break;
            case "to_datafactory":
                i = new Intent(contexto, MainPrimera.class);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_timeline":
                i = new Intent(contexto, MainTimeline.class);
                // Here "premium" is a boolean, not the "SI"/"NO" string used elsewhere, so
                // MainTimeline must read it as a boolean.
                i.putExtra("premium", MainActivity.mSubscribed);
                i.putExtra("color_letra",complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            // Any unrecognised segue id only shows the short "soon" toast.
            default:
                Toast.makeText(contexto,R.string.soon,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Offers the subscription: No just dismisses the dialog, while Yes dismisses it and then calls
     * pedirSubscripcion.
     */
    private void showSubscribeAlert() {
        final CustomDialog.Builder alert = new CustomDialog.Builder(mContext, false);
        alert.setTitle(mContext.getString(R.string.premium_alert_title));
        alert.setMessage(mContext.getString(R.string.premium_alert_message));
        alert.setNegativeButton(mContext.getString(R.string.dialog_option_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setPositiveButton(mContext.getString(R.string.dialog_option_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                pedirSubscripcion();
            }
        });
        CustomDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Starts the in-app subscription purchase through the shared MainActivity.mHelper, or explains
     * that subscriptions are not supported.
     */
    public void pedirSubscripcion(){
        // When subscriptionsSupported is false the purchase flow is never launched and only the
        // information dialog shows.
        if (!MainActivity.mHelper.subscriptionsSupported()) {
            displayAlertLogOut(mContext.getString(R.string.premium_error_not_available_title), mContext.getString(R.string.premium_error_not_available_message));
        }else {
            String payload = "";
            // The "subs" item type asks for a subscription; the outcome goes to
            // MainActivity.mPurchaseFinishedListener, and the cast needs mContext to be an
            // Activity.
            MainActivity.mHelper.launchPurchaseFlow((Activity)mContext, mContext.getString(R.string.subscription_id), "subs",
                    10001, MainActivity.mPurchaseFinishedListener, payload);
        }
    }

    /**
     * Shows a dialog with the given title and message and a single OK button that dismisses it.
     */
    public void displayAlertLogOut(String titulo, String mensaje) {
        final CustomDialog.Builder alert = new CustomDialog.Builder(mContext, false);
        alert.setTitle(titulo);
        alert.setMessage(mensaje);
        alert.setPositiveButton(mContext.getString(R.string.dialog_option_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Decides between login and chat: an anonymous user is cleared first when anonymous chat is
     * turned off; then a stored id leads to the status check, and no id leads to LoginActivity.
     */
    private void startChat(final boolean isPremiumChat, final String letterColor, final String background) {
        // Resetting blanks the id, so isPosted below returns false and the user is sent to login.
        if (!mContext.getResources().getBoolean(R.bool.is_anonymous_user_chat_enabled) && isAnonymUser()) {
            resetUser();
        }
        // isPosted only checks for a stored id, so an anonymous user kept by the check above goes
        // straight to the server status check.
        if (isPosted()) {
            checkUserStatusAndStartChat(isPremiumChat, letterColor, background);
        } else {
            // Login gets the same chat flags, with "user_premium" fixed to "NO".
            i = new Intent(mContext, LoginActivity.class);
            i.putExtra("chat_premium", isPremiumChat ? "SI" : "NO");
            i.putExtra("user_premium", "NO");
            i.putExtra("color_letra", letterColor);
            i.putExtra("fondo_pantalla", background);
            mContext.startActivity(i);
        }
    }

    /**
     * Asks the server whether the stored user is disabled before opening MainChat; both Volley
     * callbacks cancel the progress dialog first.
     */
    private void checkUserStatusAndStartChat(final boolean isPremiumChat, final String letterColor, final String background) {
        CustomAlertDialog internetChecker = new CustomAlertDialog(mContext, mContext.getString(R.string.error_internet_title), mContext.getString(R.string.error_internet_message), false);
        // When hasInternetConnection returns false, this method itself launches nothing and shows
        // no progress dialog.
        if (internetChecker.hasInternetConnection()) {
            final ProgressDialog pd = ProgressDialog.show(mContext, mContext.getString(R.string.loading_connecting), mContext.getString(R.string.please_wait), true);
            // startChat only calls here after isPosted found this id non-empty.
            String userId = mContext.getSharedPreferences("samplebandchat", Context.MODE_PRIVATE).getString("id", "");
            ServicesManager.getUserStatus(mContext, userId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Cancelled before parsing, so the spinner goes away whatever the response
                    // holds.
                    pd.cancel();
                    try {
                        // A "disabled" value of 1 blocks the user and any other number opens the
                        // chat; a missing key or a non-JSON response throws and ends in the
                        // unknown-error toast.
                        boolean isBlocked = new JSONObject(response).getInt("disabled") == 1;
                        if (!isBlocked) {
                            // The chat always receives "user_premium" = "NO"; only "chat_premium"
                            // follows the module.
                            i = new Intent(mContext, MainChat.class);
                            i.putExtra("user_premium", "NO");
                            i.putExtra("chat_premium", isPremiumChat ? "SI" : "NO");
                            i.putExtra("color_letra", letterColor);
                            i.putExtra("fondo_pantalla", background);
                            mContext.startActivity(i);
                        } else {
                            final CustomDialog.Builder alert = new CustomDialog.Builder(mContext, false);
                            alert.setTitle(mContext.getString(R.string.error_blocked_title));
                            alert.setMessage(mContext.getString(R.string.error_blocked_message));
                            alert.setPositiveButton(mContext.getString(R.string.dialog_option_accept), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = alert.create();
                            dialog.show();
                        }
                    } catch (Exception ex) {
                        // A JSON failure or any exception thrown while building the intent or the
                        // dialog ends here with a long toast.
                        Toast.makeText(mContext, R.string.error_unknow, Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    pd.cancel();
                    // On a 404 the stored user is wiped and startChat runs again; with the id now
                    // empty, isPosted is false, so the retry goes to LoginActivity instead of
                    // calling the server again.
                    if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 404) {
                        resetUser();
                        startChat(isPremiumChat, letterColor, background);
                    } else {
                        // Any other failure, including one with no network response, shows the
                        // unknown-error toast.
                        Toast.makeText(mContext, R.string.error_unknow, Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }

    /**
     * Registered means a non-empty stored id; the ARCHIVE_IS_POSTED_SAMPLEBAND flag written by
     * resetUser is not read here.
     */
    private boolean isPosted() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("samplebandchat", Context.MODE_PRIVATE);
        String id = sharedPreferences.getString("id", "");
        return !id.equals("");
    }

    /**
     * Anonymous means an id with every profile field blank: id "42" with empty name, last name,
     * mail, birth date and image is anonymous, and adding any name makes it not.
     */
    private boolean isAnonymUser() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("samplebandchat", Context.MODE_PRIVATE);
        String _id = sharedPreferences.getString("id", "");
        String _name = sharedPreferences.getString("nombre", "");
        String _lastname = sharedPreferences.getString("apellido", "");
        String _email = sharedPreferences.getString("mail", "");
        String _birthday = sharedPreferences.getString("nacimiento", "");
        String _image = sharedPreferences.getString("image", "");
        return !_id.isEmpty() && _name.isEmpty() && _lastname.isEmpty() && _email.isEmpty() && _birthday.isEmpty() && _image.isEmpty();
    }

    /**
     * Blanks the id, the profile fields and the Twitter and Facebook ids and sets the posted flag
     * to false, which leaves the user unregistered for isPosted.
     */
    private void resetUser() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("samplebandchat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ARCHIVE_IS_POSTED_SAMPLEBAND", false);
        editor.putString("nombre", "");
        editor.putString("apellido", "");
        editor.putString("mail", "");
        editor.putString("nacimiento", "");
        editor.putString("image", "");
        editor.putString("id", "");
        editor.putString("twitter_id", "");
        editor.putString("facebook_id", "");
        // commit writes synchronously, so the isPosted call that follows a reset in startChat
        // already sees the empty id.
        editor.commit();
    }

}
