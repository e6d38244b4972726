// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): InstanceIdResult.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
