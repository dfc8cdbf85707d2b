/*
 * Runs a Facebook login for the host activity and reports the outcome as one JSON string through
 * LuaHelper.callSDKMethod under "onFacebookLoginComplete". init must store the activity before
 * loginFacebook is called. loginFacebook then builds a fresh CallbackManager, logs out any
 * unexpired session, registers the login callback and starts a read-permission login. The activity
 * has to forward its onActivityResult here so the CallbackManager can deliver the result. On
 * success a Graph "me" request fetches the id and picture, and every outcome path ends in
 * loginComplete.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FacebookManager {

    private static String className;
    private static String funName;
    /**
     * Replaced on every loginFacebook call and null until the first one, which is why
     * onActivityResult checks it before forwarding.
     */
    public static CallbackManager callbackManager;
    /**
     * Passed to logInWithReadPermissions, so init must have run before loginFacebook.
     */
    public static Activity ctxt;

    public static void Log(String log) {
        LuaHelper.logInfo("FacebookManager.java: " + log);
    }

    public static void init(Activity _ctxt) {
        ctxt = _ctxt;
    }

    /**
     * Results that arrive before any login attempt are dropped, because callbackManager is still
     * null then.
     */
    public static void onActivityResult(int requestCade, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCade, resultCode, data);
        }
    }

    public static void loginFacebook(String _className, String _funName) {
        Log.i("lss", "facebook loginFacebook in android sdk.......");
        className = _className;
        funName = _funName;

        // A new manager per call means results forwarded through onActivityResult reach only the
        // callback registered in this call.
        callbackManager = CallbackManager.Factory.create();
        // A still-valid token is cleared first, so every call shows a full login flow instead of
        // reusing the old session.
        if (isLogin()) {
            Log.i("facebookLogin: ", "facebook已经登陆成功了，logout");
            LoginManager.getInstance().logOut();
        }

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("facebookLogin: ", "facebook登陆成功");
                // Success is not reported yet; the report waits until the Graph request for the
                // profile completes.
                getLoginInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.i("facebookLogin: ", "facebook取消登陆");
                // Cancel reports failure with id, photo URL and token all null.
                loginComplete(false, null, null, null);
            }

            @Override
            public void onError(FacebookException e) {
                Log.i("facebookLogin: ", "facebook登陆错误" + e.toString());
                loginComplete(false, null, null, null);
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(ctxt, Arrays.asList("email", "user_friends", "public_profile"));
    }

    private static void getLoginInfo(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    String id = object.optString("id");
                    JSONObject pictureJb = object.optJSONObject("picture");
                    // The photo URL is read from the nested path picture.data.url of the Graph
                    // response.
                    JSONObject pictureDataJb = pictureJb.optJSONObject("data");
                    String photoUrl = pictureDataJb.optString("url");
                    // The token string comes from the login result's access token captured above,
                    // not from AccessToken.getCurrentAccessToken.
                    loginComplete(true, id, photoUrl, accessToken.getToken());
                } else {
                    loginComplete(false, null, null, null);
                }
            }
        });
        Bundle bundle = new Bundle();
        // Four fields are requested, but only id and the picture URL are read in the callback.
        bundle.putString("fields", "id,name,email,picture");
        request.setParameters(bundle);
        // The request runs asynchronously, so getLoginInfo returns before onCompleted fires.
        request.executeAsync();
    }

    /**
     * Builds a JSON object with the keys isLoginSuccess, id, photoUrl and token.
     */
    private static void loginComplete(boolean isLoginSuccess, String id, String headImage, String token) {
        Map<String, Object> userInfo = new HashMap<>();
        userInfo.put("isLoginSuccess", isLoginSuccess);
        userInfo.put("id", id);
        userInfo.put("photoUrl", headImage);
        userInfo.put("token", token);
        JSONObject user = new JSONObject(userInfo);
        LuaHelper.callSDKMethod("onFacebookLoginComplete", user.toString());
    }

    /**
     * Counts as logged in only when a current token exists and has not expired; a null token gives
     * false.
     */
    public static boolean isLogin() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return !(token == null || token.isExpired());
    }
}
