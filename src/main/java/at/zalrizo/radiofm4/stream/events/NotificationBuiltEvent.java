/*
 * Wraps one Android Notification set at construction; with no setter, the getter returns that same
 * reference.
 */
package at.zalrizo.radiofm4.stream.events;

import android.app.Notification;

public class NotificationBuiltEvent {
    private Notification notification;

    public NotificationBuiltEvent(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }
}
