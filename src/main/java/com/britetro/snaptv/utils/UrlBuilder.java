/*
 * Builds stream URLs and request parameter maps from a base address returned by
 * CipherClient.value() and the username and password stored in Prefs. Live and timeshift URLs put
 * the credentials and ids into path segments without encoding. The parameter helpers start from a
 * new username and password map, then add an action and an id. toQueryString turns such a map into
 * a URL-encoded query string.
 */
package com.britetro.snaptv.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

public class UrlBuilder {

    /**
     * Example: streamId "42" and ext "ts" give base + "42/" + username + "/" + password + "/ts".
     */
    public static String buildLiveUrl(String streamId, String ext) {
        return CipherClient.value() + streamId + "/"
                + Prefs.getString("username") + "/"
                + Prefs.getString("password") + "/"
                + ext;
    }

    /**
     * Path order is username, password, duration, start, then streamId.ext, for example base +
     * "timeshift/u/p/60/<start>/42.ts".
     */
    public static String buildTimeshiftUrl(String streamId, String start, String duration, String ext) {
        return CipherClient.value() + "timeshift/" + Prefs.getString("username") + "/"
                + Prefs.getString("password") + "/"
                + duration + "/"
                + start + "/" + streamId + "." + ext;
    }

    /**
     * Joins entries with "&" in the map's iteration order, which a HashMap does not fix.
     * {action=get_vod_info, vod_id=7} gives "action=get_vod_info&vod_id=7" or the reverse. A null
     * key or value throws NullPointerException at toString().
     */
    public static String toQueryString(Map<?, ?> map) {
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(String.format("%s=%s",
                    urlEncode(entry.getKey().toString()),
                    urlEncode(entry.getValue().toString()))
            );
        }
        return sb.toString();
    }
      static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new UnsupportedOperationException(e);
        }
    }

    public static Map<String, String> getAuthParams() {
        // A new mutable map is built on each call, so callers can add entries without affecting
        // other results.
        Map<String, String> params = new HashMap<>();
        params.put("username", Prefs.getString("username"));
        params.put("password", Prefs.getString("password"));
        return params;
    }

    public static Map<String, String> getActionParams(String action) {
        Map<String, String> params = getAuthParams();
        params.put("action", action);
        return params;
    }

    public static String getSeriesInfoUrl(String seriesId) {
        Map<String, String> params = getAuthParams();
        params.put("action", "get_series_info");
        params.put("series_id", seriesId);
        // The query part is encoded by toQueryString, but the base address is used exactly as
        // returned.
        return CipherClient.value() + "player_api.php?" + toQueryString(params);
    }

    public static Map<String, String> getShortEpgParams(String streamId) {
        Map<String, String> params = getAuthParams();
        params.put("action", "get_short_epg");
        params.put("stream_id", streamId);
        return params;
    }

    public static Map<String, String> getVodInfoParams(String vodId) {
        Map<String, String> params = getAuthParams();
        params.put("action", "get_vod_info");
        params.put("vod_id", vodId);
        return params;
    }

}
