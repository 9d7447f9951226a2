/*
 * Keeps process-wide services on one Application instance that onCreate stores in a static field,
 * so App.get() returns null until the platform has run onCreate. Crash reporting and the Firebase
 * wrapper are set up right away in onCreate. The Room database, the default SharedPreferences and
 * the InternetController are built on first request and then reused, each using the stored
 * instance as its context.
 */
package com.renrelin.autoatendimentoapp;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.renrelin.autoatendimentoapp.data.AppDatabase;
import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.Firebase;
import com.renrelin.autoatendimentoapp.util.internet.InternetController;

import io.fabric.sdk.android.Fabric;

public class App extends Application {
    private static App APP;
    private AppDatabase appDatabase;
    private InternetController internetController;
    private Firebase firebase;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        APP = this;
        firebase = new Firebase();
    }

    public static App get() {
        return APP;
    }

    /**
     * Room normally rejects queries on the main thread. allowMainThreadQueries lifts that rule, so
     * DAOs obtained here may be called from UI code.
     */
    public AppDatabase database() {
        if ( appDatabase == null )
            appDatabase = Room.databaseBuilder( APP, AppDatabase.class, Database.NAME ).allowMainThreadQueries().build();

        return appDatabase;
    }

    public SharedPreferences preferences() {
        if ( sharedPreferences == null )
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences( APP );
        return sharedPreferences;
    }

    public InternetController internetController() {
        if ( internetController == null )
            internetController = new InternetController( APP );
        return internetController;
    }

    public Firebase firebase() {
        return firebase;
    }
}
