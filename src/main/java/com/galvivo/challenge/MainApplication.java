/*
 * Application object that stores itself in a static field on creation, starts Flurry analytics
 * with a key read from resources, and registers SessionM's activity lifecycle callbacks.
 */
package com.galvivo.challenge;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.flurry.android.FlurryAgent;
import com.sessionm.api.SessionMActivityLifecycleCallbacks;

public class MainApplication extends Application {
    private static MainApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FlurryAgent.init(this, getString(R.string.flurry_key));
        registerActivityLifecycleCallbacks(new SessionMActivityLifecycleCallbacks());

    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getInstance() {
        return mInstance;
    }
    /**
     * Builds a new Typeface from the asset on each call.
     */
    public static final Typeface getMediumTypeFace() {
        return Typeface.createFromAsset(getInstance().getAssets(), "Roboto-Medium.ttf");
    }
}
