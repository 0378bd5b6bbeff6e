package app.express.api;

import android.text.TextUtils;

import app.storage.AppPrefs;

/**
 * Access points fetched by ExpressApi.fetchAccessPoints. Each list is kept in AppPrefs as text
 * with a comma after every entry, e.g. "a:443,b:443,". The first entry is the one in use; rotating
 * moves it to the end, so the next request goes to the following entry.
 */
public class EndpointPool {

    /**
     * HTTP hosts (type 0), "host[:port]".
     */
    public static synchronized void updatePoints(String points) {
        AppPrefs.setAppAccessPoints(points);
    }

    public static synchronized boolean hasPoints() {
        return !TextUtils.isEmpty(first(AppPrefs.getAppAccessPoints()));
    }

    public static synchronized String getPoint() {
        return first(AppPrefs.getAppAccessPoints());
    }

    /**
     * Called after a timeout, server error or lost connection.
     */
    public static synchronized void rotatePoint() {
        AppPrefs.setAppAccessPoints(rotate(AppPrefs.getAppAccessPoints()));
    }

    /**
     * Ice router strings (type 1), used as Ice.Default.Router.
     */
    public static synchronized void updateRouterPoints(String points) {
        AppPrefs.setRouterAccessPoints(points);
    }

    public static synchronized boolean hasRouterPoints() {
        return !TextUtils.isEmpty(first(AppPrefs.getRouterAccessPoints()));
    }

    public static synchronized String getRouterPoint() {
        return first(AppPrefs.getRouterAccessPoints());
    }

    public static synchronized void rotateRouterPoint() {
        AppPrefs.setRouterAccessPoints(rotate(AppPrefs.getRouterAccessPoints()));
    }

    private static String first(String points) {
        if (TextUtils.isEmpty(points)) {
            return "";
        }
        int comma = points.indexOf(',');
        return comma < 0 ? points : points.substring(0, comma);
    }

    private static String rotate(String points) {
        String head = first(points);
        if (TextUtils.isEmpty(head) || points.length() <= head.length() + 1) {
            return points;
        }
        return points.substring(head.length() + 1) + head + ",";
    }
}
