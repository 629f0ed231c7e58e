// Stand-in for Firebase Cloud Messaging's service base: firebase-messaging 20.0.1 is AndroidX and needs
// Google Play services, while this app uses the support libraries. A plain Service; whoever delivers a
// message (a test) calls onMessageReceived or onNewToken directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
