// Stand-in for Twitter Kit (tweet UI kit marker); not the real SDK.
package com.twitter.sdk.android.tweetui;

import io.fabric.sdk.android.Kit;

public class TweetUi extends Kit {
}
