/*
 * Keeps the running Application in a static field from onCreate on; getInstance returns null
 * before that, so callers need the app already created.
 */
package com.ixlerel.dev19481.app747028;

import android.app.Application;

/**
 * The application; holds the instance that code without a context of its own reaches it through.
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
