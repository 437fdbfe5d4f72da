// Stand-in for firebase-iid's FirebaseInstanceId: Google's token service can't be reached here, so
// this makes an installation id and a push token once per install, keeps them in the app's
// preferences and hands them out through a completed Task.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).putString("token", UUID.randomUUID().toString()).apply();
        }
        return Tasks.forResult(new InstanceIdResult(id, preferences.getString("token", null)));
    }
}
