package com.zenbevio.csharp;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Sends answers back to the game: each call becomes a message to the game's SDK object.
 */
public class LuaHelper {

    // The game object in the Unity scene that receives SDK answers.
    public static final String GAME_OBJECT = "SDKManager";

    public static void callSDKMethod(String name, String arg) {
        // One string argument per message, so structured data has to be serialized into arg.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, name, arg);
    }

    public static void logInfo(String log) {
        Log.i("LuaHelper", log);
    }
}
