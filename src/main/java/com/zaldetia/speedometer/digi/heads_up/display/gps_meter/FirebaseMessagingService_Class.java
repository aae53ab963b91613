/*
 * Receives push messages that advertise another app, and shows a custom notification opening the
 * advertised link when that app is not installed and enabled here. onMessageReceived takes the
 * package name from app_url and checks it with isPackageEnabled. It then posts to the main thread,
 * where the message map is stored in the data field. There showNotification builds the RemoteViews
 * layout, the channel and the notification from that map. Picasso then loads the icon and feature
 * images into the same layout. onNewToken subscribes the device to a topic.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class FirebaseMessagingService_Class extends FirebaseMessagingService {
    /**
     * Map of the message being shown; it is written and then read only inside the Runnable posted
     * to the main thread.
     */
    private Map<String, String> data;
    /**
     * Static counter shared by all instances. Each posted notification takes the next value,
     * starting at 1, so earlier notifications stay on screen.
     */
    private static int notificationId =0;
    /**
     * Returns true only when the package exists and its application info is marked enabled. An
     * unknown package counts as not enabled, so the advertisement is shown for it.
     */
    private boolean isPackageEnabled(String packageName, Context context) {
        boolean enabled = false;
        PackageManager pm = context.getPackageManager();
        try {
            if (pm.getApplicationInfo(packageName, 0).enabled) {
                enabled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            enabled = false;
        }
        return enabled;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Passes "traditionalAppsStudio" to FirebaseMessaging subscribeToTopic only when FirebaseInstanceId
        // getToken returns a non-empty string. Any exception is swallowed.
        try{
            if (FirebaseInstanceId.getInstance()!=null &&
                    FirebaseInstanceId.getInstance().getToken()!=null &&
                    !FirebaseInstanceId.getInstance().getToken().isEmpty()) {
                FirebaseMessaging.getInstance().subscribeToTopic("traditionalAppsStudio");
            }
        }catch (Exception e){
            // nothing
        }

    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Handed to the field only on the main thread, where showNotification reads it, so a
        // message arriving meanwhile does not replace it.
        final Map<String, String> data = remoteMessage.getData();
        // Messages without data are ignored. A null app_url makes substring throw, and the catch
        // below then drops the message.
        if(data!=null && !data.isEmpty()) {
            try{
            // app_url is a Play Store link; what follows the prefix is the advertised package name
            String pkgName = data.get("app_url").substring("https://play.google.com/store/apps/details?id=".length());
            boolean isInstalled = isPackageEnabled(pkgName,FirebaseMessagingService_Class.this);
            if(!isInstalled) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FirebaseMessagingService_Class.this.data = data;
                        showNotification();
                    }
                });
            }
            }catch (Exception e){
                // nothing
            }
        }
    }
    private void showNotification(){
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(data.get("app_url")));
        PendingIntent intent = PendingIntent.getActivity(FirebaseMessagingService_Class.this,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews  smallLayout = new RemoteViews(getPackageName(), R.layout.custom_notification);
        String longdesc = data.get("long_desc_");

        smallLayout.setTextViewText(R.id.tv_title,data.get("title"));
        smallLayout.setTextViewText(R.id.tv_short_desc,data.get("short_desc"));
        smallLayout.setTextViewText(R.id.tv_long_desc,longdesc);

        // The long-description row collapses when the value is null or empty, leaving only the
        // title and short text.
        smallLayout.setViewVisibility(R.id.tv_long_desc,longdesc==null || longdesc.isEmpty()?View.GONE:View.VISIBLE);

        // The message title doubles as the channel id, both here and for the channel created
        // below, so each distinct title gets its own channel.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(FirebaseMessagingService_Class.this, data.get("title"))
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_ad_small)
                        .setContentIntent(intent)
                        .setOnlyAlertOnce(true)
                        .setCustomContentView(smallLayout)
                        .setCustomBigContentView(smallLayout);

        NotificationManager notificationManager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager!=null) {
            // Channels exist only from API 26 onward. Creating one whose id already exists does
            // not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = data.get("title");
                String CHANNEL_NAME = "ChannelTitle";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The pre-increment stores the new id in the static field before posting, so the
            // Picasso calls below read that same id.
            int newnotificationId = ++FirebaseMessagingService_Class.notificationId;
            notificationManager.notify(newnotificationId, mBuilder.build());
        }
        // Picasso loads each image asynchronously into the layout and reposts the built
        // notification under notificationId. After the increment above, that is the id just
        // posted.
        Picasso.get().load(data.get("icon")).into(smallLayout,R.id.iv_icon, notificationId, mBuilder.build());
        Picasso.get().load(data.get("feature")).into(smallLayout,R.id.iv_feature, notificationId, mBuilder.build());
    }
}
