// Stand-in for the Piwik SDK (org.piwik.sdk), which is not served: not the real SDK. It sends
// nothing; each tracker keeps what it is given, for a test to read.
package org.piwik.sdk;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class Piwik {

    private static Piwik instance;

    private final List<Tracker> trackers = new ArrayList<>();

    private Piwik() {
    }

    public static synchronized Piwik getInstance(Context context) {
        if (instance == null) {
            instance = new Piwik();
        }
        return instance;
    }

    /**
     * Throws, as the SDK does, when url is not a URL.
     */
    public synchronized Tracker newTracker(String url, int siteId) throws MalformedURLException {
        final Tracker tracker = new Tracker(new URL(url), siteId);
        trackers.add(tracker);
        return tracker;
    }

    /**
     * The trackers made, oldest first.
     */
    public synchronized List<Tracker> getTrackers() {
        return new ArrayList<>(trackers);
    }
}
