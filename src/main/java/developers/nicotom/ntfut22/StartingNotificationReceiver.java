/*
 * Handles a broadcast by building a StartingNotificationHelper on the received context and posting
 * its notification at once.
 */
package developers.nicotom.ntfut22;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartingNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StartingNotificationHelper notificationHelper =  new StartingNotificationHelper(context);
        notificationHelper.createNotification();
    }
}
