/*
 * Builds the media-style notification for the player from the song, state and mode given in
 * setCurrentState, and either posts it itself or hands it out on the Otto bus. Callers set the
 * state first and then call update. update loads the song image asynchronously with Glide when
 * there is one, and buildNotification assembles text, channel, large icon and a single play or
 * pause action. In STARTED state the finished notification goes out as a NotificationBuiltEvent;
 * in other states it is posted directly under NOTIFICATION_ID. The constructor binds an
 * AudioServiceConnection, and cancelNotification removes the notification and releases that
 * binding once.
 */
package at.zalrizo.radiofm4.stream.views;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.main.activities.MainActivity;
import at.zalrizo.radiofm4.stream.events.NotificationBuiltEvent;
import at.zalrizo.radiofm4.stream.models.CurrentSong;
import at.zalrizo.radiofm4.stream.models.PlayerMode;
import at.zalrizo.radiofm4.stream.models.State;
import at.zalrizo.radiofm4.stream.services.AudioServiceConnection;
import at.zalrizo.radiofm4.util.OttoBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.squareup.otto.Bus;

public class PlayerNotification {
    /**
     * Action of the broadcast intents fired by the play and pause buttons; NOTIFICATION_CLICK is
     * the extra key that carries which of the two was tapped.
     */
    public static final String NOTIFICATION_INTENT_FILTER = "at.orf.fm4.notificationclickcallback";
    public static final String NOTIFICATION_CLICK = "NOTIFICATION_CLICK";
    public static final String NOTIFICATION_ACTION_PLAY = "ACTION_PLAY";
    public static final String NOTIFICATION_ACTION_PAUSE = "ACTION_PAUSE";
    /**
     * notify and cancel use the same id, so each update replaces the previous notification and
     * cancel removes it.
     */
    public static final int NOTIFICATION_ID = 14041989;
    private Context context;
    private NotificationCompat.Builder notificationBuilder;
    private CurrentSong currentSong;
    private State currentState = State.IDLE;
    private PlayerMode currentPlayerMode = PlayerMode.LIVE;
    private boolean isShowing = false;
    private Bus bus = OttoBus.get();

    private AudioServiceConnection audioServiceConnection = new AudioServiceConnection();
    /**
     * Tracks whether unbind is still owed, so cancelNotification releases the binding at most once
     * even when called repeatedly.
     */
    private boolean audioServiceConnected = false;

    public PlayerNotification(Context context) {
        this.context = context;

        audioServiceConnection.bind(context);

        // Set right after requesting the bind, before onServiceConnected arrives; it records that
        // unbind must be called, not that the service is ready.
        audioServiceConnected = true;
    }

    public void update() {
        // Nothing is shown until setCurrentState has supplied a song with broadcast detail, since
        // buildNotification reads both.
        if (currentSong == null || currentSong.getBroadcastDetail() == null) {
            return;
        }

        // A song's image is loaded asynchronously, so the notification is built later from the
        // callback. The image hash signature makes a changed image bypass Glide's memory cache for
        // the same URL.
        if (!currentSong.hasImage()) {
            buildNotification(null);
        } else {
            Glide
                    .with(context)
                    .load(currentSong.getImageUrl())
                    .asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new StringSignature(currentSong.getImageHash()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            // buildNotification runs only from here, so if the image fails to load
                            // this update produces no notification.
                            buildNotification(resource);
                        }
                    });
        }
    }

    private void buildNotification(Bitmap resource) {
        String contentText;
        // The artist line falls back to the broadcast title: an interpreter that is null or empty
        // shows the broadcast detail's title, and any other value is shown as is.
        String interpreter = currentSong.getInterpreter();
        if (interpreter == null || interpreter.isEmpty()) {
            contentText = currentSong.getBroadcastDetail().getTitle();
        } else {
            contentText = interpreter;
        }

        // A new builder each time, so no action or icon from an earlier build carries over; its
        // channel id must match the channel created below.
        notificationBuilder = new NotificationCompat.Builder(context, "player_notification");
        // Compact view index 0 shows the first action, which is the single play or pause action
        // added by createNotificationAction.
        notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0))
                .setContentIntent(getContentIntent())
                .setSmallIcon(R.drawable.ic_player_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(currentSong.getTitle())
                .setContentText(contentText);

        // Handle notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on every build from Android O on; creating a channel whose id already exists
            // does not add a second one, and low importance means updates make no sound.
            NotificationChannel notificationChannel = new NotificationChannel(
                    "player_notification",
                    "Player notification",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = getNotificationManager();
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (resource != null) {
            notificationBuilder.setLargeIcon(resource);
        }

        createNotificationAction();

        Notification notification = notificationBuilder.build();
        // Set after createNotificationAction, so it ends true even when that call cancelled the
        // notification for IDLE, BUFFERING or ENDED.
        isShowing = true;

        // While playing, the notification goes to the NotificationBuiltEvent subscriber instead of
        // being posted here; other states post it directly.
        if (State.STARTED.equals(currentState)) {
            bus.post(new NotificationBuiltEvent(notification));
        } else {
            NotificationManager notificationManager = getNotificationManager();
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    private PendingIntent getContentIntent() {
        Intent launchIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new one.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across builds and
        // updates its intent.
        return PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void createNotificationAction() {
        switch (currentState) {
            case IDLE:
            case BUFFERING:
            case ENDED:
                // For IDLE, BUFFERING and ENDED the shown notification is cancelled and the
                // service binding released before the play action is added; buildNotification then
                // posts the new notification with notify, because the state is not STARTED.
                cancelNotification();
                // falls through to add the play action
            case PAUSED:
                Intent playIntent = new Intent(NOTIFICATION_INTENT_FILTER);
                playIntent.putExtra(NOTIFICATION_CLICK, NOTIFICATION_ACTION_PLAY);
                // Play and pause use the same action and request code, and extras do not count
                // when PendingIntents are matched, so FLAG_CANCEL_CURRENT is what lets the newest
                // extra take effect.
                PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_play, NOTIFICATION_ACTION_PLAY, playPendingIntent));
                break;
            case STARTED:
                Intent pauseIntent = new Intent(NOTIFICATION_INTENT_FILTER);
                pauseIntent.putExtra(NOTIFICATION_CLICK, NOTIFICATION_ACTION_PAUSE);
                PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context, 0, pauseIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                // The pause action's icon follows the player mode, as PlayButton shows a stop icon
                // for live.
                notificationBuilder.addAction(new NotificationCompat.Action(getPauseIcon(), NOTIFICATION_ACTION_PAUSE, pausePendingIntent));
                break;
            default:
                break;
        }
    }

    private int getPauseIcon() {
        if (currentPlayerMode == PlayerMode.LIVE) {
            return R.drawable.ic_stop;
        } else {
            return R.drawable.ic_pause;
        }
    }

    /**
     * Returns this so a caller can chain setCurrentState(...).update(); it only stores values and
     * shows nothing by itself.
     */
    public PlayerNotification setCurrentState(CurrentSong currentSong, State currentState, PlayerMode playerMode) {
        this.currentSong = currentSong;
        this.currentState = currentState;
        this.currentPlayerMode = playerMode;

        return this;
    }

    public void cancelNotification() {
        NotificationManager notificationManager = getNotificationManager();
        notificationManager.cancel(NOTIFICATION_ID);
        isShowing = false;

        // The binding is released only on the first cancel; later calls just cancel the
        // notification again.
        if (audioServiceConnected) {
            audioServiceConnected = false;
            audioServiceConnection.unbind(context);
        }
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
