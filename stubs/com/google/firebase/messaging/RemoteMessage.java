// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): RemoteMessage,
// a push message's data payload. A test (doing the server's part) builds one from a Map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
