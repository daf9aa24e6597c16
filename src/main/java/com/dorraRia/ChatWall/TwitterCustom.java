/*
 * TwitterLoginButton subclass whose every constructor runs init. Outside the layout editor, init
 * clears the text and icons and uses the login_twitter drawable as the background; in edit mode
 * the default look is kept.
 */
package com.dorraRia.ChatWall;

import android.content.Context;
import android.util.AttributeSet;

import com.dorraRia.Afip.R;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class TwitterCustom extends TwitterLoginButton {

	public TwitterCustom(Context context) {
		super(context);
		init();
	}

	public TwitterCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TwitterCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
        if (!isInEditMode()) {
            setText("Registro Twitter");
            setText("");
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setBackgroundResource(R.drawable.login_twitter);
        }
	}
}
