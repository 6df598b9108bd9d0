/*
 * Sends a form-encoded POST to a URL and hands back the reply body as a string, and reports
 * whether the device has a connected network. loadContentFromURL builds the body from the pairs,
 * writes it, then reads whichever stream the status code selects. Any exception on the way becomes
 * a JSON error string, so callers get a string rather than an exception.
 */
package com.alnevo.ultimodevelopers.alnevo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts form fields to the academy server and returns its reply.
 */
public class HTTPLoader {

    /**
     * Posts each {name, value} pair as a form field. A failed request returns
     * {"error":"..."}, which the loaders treat as an empty result.
     */
    public static String loadContentFromURL(String url, List<String[]> params, Context context) {
        try {
            StringBuilder form = new StringBuilder();
            // Pairs join with '&' in list order, both parts URL-encoded and a null value sent as
            // empty: {"a","x y"} and {"b",null} give a=x+y&b=.
            for (String[] param : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Status 400 and above reads the error stream, so the body of a 500 reply, such as its
            // plain text, is returned as the result and not as the error JSON.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            in.close();
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.d(HTTPLoader.class.getName(), "loadContentFromURL failed " + url, e);
            // JSONObject.quote escapes the message, and String.valueOf turns a null message into
            // the text null.
            return "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
