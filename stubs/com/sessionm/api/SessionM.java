// Stand-in for the SessionM rewards service, which is not rebuilt here: asked for the rewards
// portal, it logs that the portal is not available.
package com.sessionm.api;

import android.util.Log;

public final class SessionM {

    private static final String TAG = SessionM.class.getSimpleName();

    public static void presentPortal() {
        Log.d(TAG, "Rewards portal requested: not available in this build");
    }
}
