// Stand-in for the Flurry analytics SDK, which no registry here serves: it keeps the key it is
// started with and logs it; nothing is reported anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = FlurryAgent.class.getSimpleName();
    private static String sApiKey;

    public static void init(Context context, String apiKey) {
        sApiKey = apiKey;
        Log.d(TAG, "Analytics started with key " + sApiKey + " (not reported in this build)");
    }
}
