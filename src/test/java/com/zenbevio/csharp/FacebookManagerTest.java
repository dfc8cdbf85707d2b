/*
 * Drives FacebookManager.loginFacebook twice and reads the onFacebookLoginComplete message the
 * game receives through NativeKit.sent, which returns the latest one. The first login runs with no
 * user set on LoginManager and is reported as unsuccessful with a null token. The second sets an
 * access token and a Graph profile first. The main looper is idled after each login so posted work
 * runs before the message is read.
 */
package com.zenbevio.csharp;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {

    @Test
    public void loginTellsTheGameOnCancelAndOnSuccess() throws Exception {
        NativeKit.launch();
        FacebookManager.loginFacebook("SDKManager", "onLogin");
        shadowOf(getMainLooper()).idle();
        JSONObject cancelled = new JSONObject(NativeKit.sent("onFacebookLoginComplete"));
        assertFalse(cancelled.getBoolean("isLoginSuccess"));
        assertTrue(cancelled.isNull("token"));
        assertFalse(FacebookManager.isLogin());

        // The token expires 3600000 ms, one hour, from now, so it has not expired when isLogin is
        // checked.
        LoginManager.setLoginUser(new AccessToken("tok", "42", new Date(System.currentTimeMillis() + 3600000)));
        GraphRequest.setMeProfile(new JSONObject("{\"id\":\"42\",\"name\":\"Ann\",\"picture\":{\"data\":{\"url\":\"http://127.0.0.1/42.png\"}}}"));
        FacebookManager.loginFacebook("SDKManager", "onLogin");
        shadowOf(getMainLooper()).idle();
        JSONObject user = new JSONObject(NativeKit.sent("onFacebookLoginComplete"));
        assertTrue(user.getBoolean("isLoginSuccess"));
        assertEquals("42", user.getString("id"));
        // photoUrl is taken from picture.data.url of the profile.
        assertEquals("http://127.0.0.1/42.png", user.getString("photoUrl"));
        assertEquals("tok", user.getString("token"));
        assertTrue(FacebookManager.isLogin());
    }
}
