/*
 * Receives Firebase Cloud Messaging messages, saves the body of any message that carries a
 * notification part, and shows that body as a system notification. onMessageReceived logs the
 * sender and any data payload. When a notification part exists, it stores the body through
 * NotificationHandler and passes it to sendNotification. sendNotification asks
 * applicationInForeground which screen a tap should open: the Notification activity when the check
 * passes, LoginActivity otherwise. Both branches post under the same id, so a new message replaces
 * the one already on screen.
 */
package com.rennetec.FCM;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rennetec.Alert.Notification;
import com.rennetec.DB.NotificationHandler;
import com.rennetec.LoginActivity;
import com.rennetec.R;

import java.util.List;

public class FcmFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgSer";
    /**
     * Created anew in onMessageReceived for each message that has a notification part, rather than
     * once for the service.
     */
    NotificationHandler databaseHelper;
    String myCustomKey;

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FROM:"+remoteMessage.getFrom());

        // Data-only messages are only logged. Everything after this depends on getNotification, so
        // such messages are neither stored nor shown.
        if (remoteMessage.getData().size()>0){
            Log.d(TAG, "Message data: "+ remoteMessage.getData());
        }

        if (remoteMessage.getNotification()!=null){
            String body = remoteMessage.getNotification().getBody();

            Log.d(TAG, "Message Notification Body: " + body);

            // The body is saved before it is shown. A null body is passed unchanged to both
            // insertData and sendNotification.
            databaseHelper = new NotificationHandler(this);
            databaseHelper.insertData(body);
            sendNotification(body);
        }

    }

    private void sendNotification(String messageBody) {
        Log.d(TAG, "Message Notification click_action: " + messageBody);
        // The two branches build the same notification and differ only in the activity that a tap
        // opens.
        if (applicationInForeground()){
            Intent intent = new Intent(this, Notification.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent fire only once. CLEAR_TOP, set above, reuses
            // an existing task entry for the target activity instead of stacking another on top.
            PendingIntent pendingIntent= PendingIntent.getActivity(this,0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // The fixed id 0 makes each new message replace the previous notification instead of
            // adding a second one.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        }else{
            // When the check fails, a tap goes through LoginActivity rather than straight to the
            // notification list.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent= PendingIntent.getActivity(this,0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        }
    }

    private boolean applicationInForeground() {

        ActivityManager activityManager = (ActivityManager) getSystemService
                (ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();

        boolean isActivityFound = false;

        // Only the first entry of getRunningAppProcesses is compared, case-insensitively, with
        // this app's package name. The method returns true only on that match.
        if (processes.get(0).processName.equalsIgnoreCase(getPackageName())) {

            isActivityFound = true;
        }

        return isActivityFound;

    }
}
