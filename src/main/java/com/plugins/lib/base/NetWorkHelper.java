/*
 * Minimal HTTP client. makeHttpPostRequest sends a JSON body from a new thread, reads the whole
 * reply with readAll, and then posts exactly one success or failure callback to the main looper.
 * The code, body and error captured on the worker thread are copied into final locals for that
 * posted Runnable.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NetWorkHelper {

    // The SDK's hidden strings pass through here; nothing is decoded, the argument comes back as it is.
    public static String log1(String s) {
        return s;
    }

    // POSTs params as JSON on a background thread; the listener is answered on the main looper.
    public static void makeHttpPostRequest(Context context, final String url, final JSONObject params, final NetWorkListener listener) {
        // Created on the calling thread but bound to the main looper, so callers on any thread get
        // their callback on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when an exception happens before a response code arrives, such as a
                // malformed URL or a connect timeout.
                int code = -1;
                String body = null;
                String error = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // A null params object is sent as an empty object {}.
                    byte[] data = (params == null ? "{}" : params.toString()).getBytes("UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(data);
                    out.close();
                    code = conn.getResponseCode();
                    // For 4xx and 5xx replies the body comes from the error stream, so the failure
                    // message still carries the server's text.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? "" : readAll(in);
                } catch (Exception e) {
                    error = e.toString();
                } finally {
                    if (conn != null) conn.disconnect();
                }
                final int resultCode = code;
                final String resultBody = body;
                // The failure text is the exception if one was thrown, otherwise the status and
                // body, for example "HTTP 404: not found".
                final String resultError = error != null ? error : "HTTP " + code + ": " + body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx counts as success. An unfollowed 3xx or a -1 from an exception
                        // goes to onRequestFailed.
                        if (resultCode >= 200 && resultCode < 300) {
                            listener.onRequestSuccess(resultBody);
                        } else {
                            listener.onRequestFailed(resultCode, resultError);
                        }
                    }
                });
            }
        }).start();
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
        in.close();
        // The bytes are decoded only after the whole stream is buffered, so a multibyte character
        // split across two 4096-byte chunks stays intact.
        return buffer.toString("UTF-8");
    }
}
