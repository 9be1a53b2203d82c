// Stand-in for Firebase Cloud Messaging's message: made with new RemoteMessage(from, data, body); a null body means no notification.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Public constructor taking plain strings, unlike Firebase, where a message is made from a
     * Bundle or RemoteMessage.Builder.
     */
    public RemoteMessage(String from, Map<String, String> data, String body) {
        this.from = from;
        this.data = data != null ? data : new HashMap<String, String>();
        this.notification = body != null ? new Notification(body) : null;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
