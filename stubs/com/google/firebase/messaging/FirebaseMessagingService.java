// Stands in for Firebase's FirebaseMessagingService. No push service is reached: a started intent
// carrying "token" is a new token (a(String)), any other one with extras is a message (a(b_2)).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import b.d.c.n.b_2;

public class FirebaseMessagingService extends Service {
    /** A message arrived. */
    public void a(b_2 message) {
    }

    /** A new registration token was issued. */
    public void a(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            a(intent.getStringExtra("token"));
        } else if (intent != null && intent.getExtras() != null) {
            a(new b_2(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
