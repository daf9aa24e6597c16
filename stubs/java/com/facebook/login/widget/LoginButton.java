// Stand-in for the Facebook SDK (sign-in button): a click signs in the device's Facebook account; not the real SDK.
package com.facebook.login.widget;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;
    /** A click uses the first "com.facebook.auth.login" account; none means cancelled. */
    private final View.OnClickListener signIn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final FacebookCallback<LoginResult> cb = callback;
            if (cb == null) return;
            Account[] accounts = AccountManager.get(getContext()).getAccountsByType("com.facebook.auth.login");
            final Account account = accounts.length > 0 ? accounts[0] : null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (account == null) cb.onCancel();
                    else cb.onSuccess(new LoginResult(new AccessToken("token-" + account.name, account.name)));
                }
            });
        }
    };

    public LoginButton(Context context) { super(context); setOnClickListener(signIn); }
    public LoginButton(Context context, AttributeSet attrs) { super(context, attrs); setOnClickListener(signIn); }

    /**
     * Permissions are ignored here, unlike the SDK, which requests them at login.
     */
    public void setReadPermissions(List<String> permissions) { }

    /**
     * The callback manager is ignored; the result goes straight to the callback.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
