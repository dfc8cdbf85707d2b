// Stand-in for the Facebook Graph API request (no Graph server here): "me" answers the profile a test set, otherwise null.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static JSONObject meProfile;

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    // A test's own call: the profile the "me" endpoint answers for a signed-in user.
    public static void setMeProfile(JSONObject profile) {
        meProfile = profile;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        // The answer is the whole profile a test set; the fields asked for are not filtered.
    }

    public void executeAsync() {
        final JSONObject answer = accessToken == null ? null : meProfile;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(answer, new GraphResponse());
            }
        });
    }
}
