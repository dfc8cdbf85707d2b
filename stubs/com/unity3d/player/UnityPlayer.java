// Stand-in for Unity's UnityPlayer (no engine here): the game's view; messages sent to the game are logged with tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d("Unity", "windowFocusChanged " + hasFocus);
    }

    // The engine would call method on gameObject with arg; here the message is logged.
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
    }
}
