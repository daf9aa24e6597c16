/*
 * Shows a paged list of recent tweets for a hashtag read from stored settings, styled with a
 * background, bar colour and back button taken from the intent and those settings. onCreate builds
 * the screen, sets up the Twitter kit with a key and secret from the same settings, then logs in
 * as a guest. Only after that login succeeds are the adapter and the paging listener attached.
 * Each page request searches every stored query and appends the results to the adapter, and the
 * oldest tweet received sets where the next page starts. onStart and onStop write an "active" flag
 * to shared preferences, true on start and false on stop.
 */
package com.dorraRia.TwitterWall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.Afip.R;
import com.dorraRia.Dialogs.CustomAlertDialog;
import com.dorraRia.Util.ResizableImageView;
import com.paging.listview.PagingListView;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.AppSession;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Search;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.SearchService;
import com.twitter.sdk.android.tweetui.CompactTweetView;
import com.twitter.sdk.android.tweetui.TweetUi;
import com.twitter.sdk.android.tweetui.TweetViewFetchAdapter;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainTwitterWall extends Activity {
    private String TWITTER_KEY;
    private String TWITTER_SECRET;
    private TwitterAuthConfig mAuthConfig;
    private ResizableImageView back;
    private String colorLetra;
    private String colorsecundario;
    private TextView titulo_twitter;
    private PagingListView listView;
    private TweetViewFetchAdapter<CompactTweetView> adapter;
    private String channel;
    /**
     * Holds only the most recent page from a search callback; each success replaces it.
     */
    private List<Tweet> tweets;
    /**
     * Page size for each search, set to 20 in onCreate.
     */
    private int cantidadtweets;
    private ArrayList<String> queries = new ArrayList<>();
    /**
     * Result type sent with every search; "recent" asks the search API for the newest tweets
     * rather than the most popular ones.
     */
    final String SEARCH_RESULT_TYPE = "recent";
    /**
     * Max-id bound passed to each search. It starts at 0 and is moved just below the oldest tweet
     * of any page that returns tweets.
     */
    long index=0;
    private Long contador;
    private Long max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomAlertDialog conexionIternet = new CustomAlertDialog(this,"No tienes Internet","Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión",false);
        // Without a connection nothing below runs: no layout is set and no listener is wired.
        if(conexionIternet.hasInternetConnection()){
            setContentView(R.layout.fragment_twitter);
            cantidadtweets =20;
            contador = null;
            max = null;

            ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);
            String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            colorLetra = (String) getIntent().getSerializableExtra("color_letra");
            colorsecundario = complexPreferences.getString("color_secundario");
            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            // The file name from the intent is appended directly to the private folder's path; no
            // separator is added here.
            imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondoPantalla);
            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // Stored colours are hex digits without "#", so "FF0000" becomes "#FF0000".
            // Color.parseColor throws IllegalArgumentException if the result is not a valid colour
            // string.
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
            back = (ResizableImageView) findViewById(R.id.twitter_back);
            // An empty stored name falls back to the bundled back icon; any other name is loaded
            // from the private folder.
            if (imagen_boton_atras.equals("")) {
                back.setBackgroundResource(R.mipmap.backs);
            } else {
                back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
            }
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            titulo_twitter = (TextView) findViewById(R.id.tw_titulo);
            titulo_twitter.setText("Hashtag");
            titulo_twitter.setTextColor(Color.parseColor("#" + colorLetra));
            channel = complexPreferences.getString("twt_hashtag");
            TWITTER_KEY = complexPreferences.getString("android_twt_key");
            TWITTER_SECRET = complexPreferences.getString("android_twt_secret");
            mAuthConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);

            final TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
            // Fabric must be initialised with TwitterCore here before TwitterCore.getInstance()
            // and Twitter.getApiClient are called below.
            Fabric.with(this, new TwitterCore(authConfig), new TweetUi(),
                    new Twitter(authConfig));

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });

            // The configured hashtag becomes the one query that onCreate adds.
            addQuery(channel);
            listView = (PagingListView) findViewById(R.id.list_twit);

            // Turns each Tweet in the adapter into a compact view with the app's light style.
            // Tweets reach the adapter through getTweets() in the search callback.
            adapter = new TweetViewFetchAdapter<CompactTweetView>(this) {
                @Override
                public CompactTweetView getTweetView(Context context, Tweet tweet) {

                    return new CompactTweetView(context, tweet, R.style.CustomLightTweetStyle);
                }
            };

            // Searches need a guest app session, so the list gets its adapter and paging listener
            // only after this login succeeds. On failure a toast appears and the list is never
            // wired.
            TwitterCore.getInstance().logInGuest(new Callback<AppSession>() {
                @Override
                public void success(final Result<AppSession> result) {
                    final AppSession session = result.data;
                    listView.setAdapter(adapter);
                    listView.setHasMoreItems(true);
                    listView.setPagingableListener(new PagingListView.Pagingable() {
                        @Override
                        public void onLoadMoreItems() {
                            TwitterApiClient mApiClient = Twitter.getApiClient(session);

                            SearchService searchService = mApiClient.getSearchService();
                            Iterator<String> iter = queries.iterator();

                            while(iter.hasNext()) {
                                // Positional arguments: the query, result type "recent", count
                                // cantidadtweets (20), index as the max id and entities included;
                                // every other filter is null.
                                searchService.tweets(iter.next(),null, null , null , SEARCH_RESULT_TYPE , cantidadtweets , null ,null , index , true , new Callback<Search>() {
                                    @Override
                                    public void success(Result<Search> result) {
                                        tweets = result.data.tweets;
                                        // Appends the page to the tweets the adapter already holds
                                        // and redraws, so earlier pages stay above the new ones.
                                        adapter.getTweets().addAll(tweets);
                                        adapter.notifyDataSetChanged();

                                        if(tweets.size() > 0){
                                            // The max id is inclusive, so subtracting one keeps
                                            // the oldest tweet from coming back. For example, if
                                            // the last tweet has id 1000, the next request asks
                                            // for ids up to 999. An empty page tells the list to
                                            // stop paging.
                                            index = tweets.get(tweets.size() - 1).id-1;
                                            listView.onFinishLoading(true, tweets);
                                        }else{
                                            listView.onFinishLoading(false, tweets);
                                        }
                                    }

                                    @Override
                                    public void failure(TwitterException e) {
                                        e.printStackTrace();
                                        Toast.makeText(MainTwitterWall.this, R.string.error_unknow, Toast.LENGTH_SHORT).show();
                                        // A failed search also stops paging, so the list does not
                                        // ask for more by itself.
                                        listView.onFinishLoading(false, new ArrayList<Tweet>());
                                    }
                                });
                            }
                        }
                    });

                }

                @Override
                public void failure(TwitterException e) {
                    Toast.makeText(MainTwitterWall.this, R.string.error_unknow, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Queries are read only when a page loads, so a query added later is searched from the next
     * page onward.
     */
    public void addQuery(String query) {
        queries.add(query);
    }


    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sp = getSharedPreferences(
                "estado_app", Activity.MODE_PRIVATE);
        // leemos nuestra preferencia del estado de la app, activity o inactive
        SharedPreferences.Editor ed = sp.edit();
        // ponemos active en las preferencias
        ed.putBoolean("active", true);
        // commit writes synchronously, so the flag is stored before onStart returns.
        ed.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences sp = getSharedPreferences(
                "estado_app", Activity.MODE_PRIVATE);
        // leemos nuestra preferencia del estado de la app, activity o inactive
        SharedPreferences.Editor ed = sp.edit();
        // ponemos inactive en las SharedPreferences
        // inactive significara en nuestra aplicacion que salimos y esta cerrada
        ed.putBoolean("active", false);
        // Sets to false the same key that onStart sets to true.
        ed.commit();
    }



}
