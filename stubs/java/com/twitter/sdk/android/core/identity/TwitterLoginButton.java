// Stand-in for Twitter Kit (sign-in button): a click signs in the device's Twitter account; not the real SDK.
package com.twitter.sdk.android.core.identity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;
    /** A click uses the first "com.twitter.android.auth.login" account, whose name is the numeric user id. */
    private final View.OnClickListener signIn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Callback<TwitterSession> cb = callback;
            if (cb == null) return;
            Account[] accounts = AccountManager.get(getContext()).getAccountsByType("com.twitter.android.auth.login");
            TwitterSession session = null;
            try {
                if (accounts.length > 0) session = new TwitterSession(Long.parseLong(accounts[0].name));
            } catch (NumberFormatException e) {
                session = null;
            }
            if (session != null) Twitter.getSessionManager().setActiveSession(session);
            final TwitterSession signedIn = session;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (signedIn != null) cb.success(new Result<TwitterSession>(signedIn));
                    else cb.failure(new TwitterException("No Twitter account with a numeric user id on the device"));
                }
            });
        }
    };

    public TwitterLoginButton(Context context) { super(context); setOnClickListener(signIn); }
    public TwitterLoginButton(Context context, AttributeSet attrs) { super(context, attrs); setOnClickListener(signIn); }
    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(signIn);
    }

    public void setCallback(Callback<TwitterSession> callback) { this.callback = callback; }
    /**
     * Empty in this stub, unlike Twitter Kit, where the activity must forward its result here to
     * finish sign-in; here the click completes sign-in itself, with no OAuth step.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
