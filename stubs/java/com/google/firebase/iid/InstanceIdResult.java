// Stand-in for firebase-iid's InstanceIdResult: the installation id and push token that the
// FirebaseInstanceId stand-in made.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
