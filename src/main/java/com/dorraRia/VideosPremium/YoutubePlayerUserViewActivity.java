/*
 * Plays one YouTube video by loading its embed page, with autoplay requested, in a WebView that is
 * the screen's only content. The video id comes from the "videoId" extra set by the premium video
 * list.
 */
package com.dorraRia.VideosPremium;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reproduce el video de YouTube "videoId": su pagina embed en un WebView.
 */
public class YoutubePlayerUserViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView video = new WebView(this);
        // The embed page runs its player in JavaScript, and the WebChromeClient lets the page use
        // browser features such as fullscreen video that a bare WebView does not handle.
        video.getSettings().setJavaScriptEnabled(true);
        video.setWebChromeClient(new WebChromeClient());
        setContentView(video);
        // With videoId "yt01" the URL is the embed path followed by "yt01?autoplay=1", which is
        // what the premium video test looks for.
        video.loadUrl("http://www.youtube.com/embed/" + getIntent().getStringExtra("videoId") + "?autoplay=1");
    }
}
