/*
 * Builds and posts a high-priority notification that opens Ntfut22Home with an int extra "tab" set
 * to 3. On Android O and later it first registers the channel the builder targets, with lights and
 * vibration. Each call posts under the same notification id, so a new call replaces the
 * notification already shown rather than adding a second one.
 */
package developers.nicotom.ntfut22;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

class StartingNotificationHelper {
    private Context mContext;
    private static final String NOTIFICATION_CHANNEL_ID = "10001";

    StartingNotificationHelper(Context context) {
        mContext = context;
    }

    void createNotification() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent can be started from a non-activity
        // context, such as a broadcast receiver.
        Intent notificationIntent = new Intent(mContext, Ntfut22Home.class);
        notificationIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("tab", 3);

        // With request code 0 and FLAG_UPDATE_CURRENT, a later call reuses the same PendingIntent
        // and replaces its extras instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                mContext, NOTIFICATION_CHANNEL_ID);

        mBuilder.setSmallIcon(R.drawable.ntchamps_logo);

        mBuilder.setContentTitle("NT Champs Starts Now!")
                .setContentText("Win Exclusive Rewards!")
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);


        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists does not change its importance, lights or
            // vibration after the first creation.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The array alternates off and on durations in milliseconds, starting with a 100 ms
            // wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Id 0 is fixed, so repeated calls update the single notification.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
