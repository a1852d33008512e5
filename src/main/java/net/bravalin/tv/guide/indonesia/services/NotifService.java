package net.bravalin.tv.guide.indonesia.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.SplashActivity;

/**
 * IntentService that shows a notification built from the "title", "description" and
 * "bigdescription" string extras; tapping it opens SplashActivity.
 */
public class NotifService extends IntentService {

    public NotifService() {
        super("Notification Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // onHandleIntent runs on a worker thread whose looper ends with the service, so the toast
        // for the incoming title is shown from the main thread.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(getApplicationContext(), intent.getStringExtra("title"), Toast.LENGTH_SHORT).show());

        // 1. Create notification
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Posted to the channel that SplashActivity creates; on Android 8 and later nothing shows
        // unless a channel with this id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, SplashActivity.CHANNEL_ID);

        // 1a. Icon
        builder.setLargeIcon(iconBitmap);
        // 1a. App Icon (small icon)
        builder.setSmallIcon(R.drawable.ic_onair_gt);
        // 1b. Args
        builder.setContentTitle(intent.getStringExtra("title"));
        builder.setContentText(intent.getStringExtra("description"));
        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // 1c. Expanded text
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("bigdescription")));

        // 2. Intent to go
        Intent actionIntent = new Intent(this, SplashActivity.class);
        // 3. Attach to builder
        PendingIntent actionPendingIntent = PendingIntent.getActivity(
                this,
                // Request code derived from the current time, kept within int range
                (int) (System.currentTimeMillis() & 0xfffffff),
                actionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        // FLAG_UPDATE_CURRENT keeps any PendingIntent already held for the same request code,
        // replacing only its extras.
        builder.setContentIntent(actionPendingIntent);

        // 3. get notification manager (it's a service)
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // 4. launch it; the fixed id replaces any previous notification
        notificationManager.notify(999, builder.build());

    }
}
