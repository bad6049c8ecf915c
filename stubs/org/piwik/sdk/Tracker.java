// Stand-in for the Piwik SDK (org.piwik.sdk), which is not served: not the real SDK.
package org.piwik.sdk;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, as lines, the custom variables set and every event and screen tracked.
 */
public final class Tracker {

    private final URL url;
    private final int siteId;
    private final List<String> tracked = new ArrayList<>();

    Tracker(URL url, int siteId) {
        this.url = url;
        this.siteId = siteId;
    }

    public synchronized void setVisitCustomVariable(int index, String name, String value) {
        tracked.add("variable " + index + " " + name + "=" + value);
    }

    synchronized void track(String line) {
        tracked.add(line);
    }

    /**
     * What this tracker was given, oldest first.
     */
    public synchronized List<String> getTracked() {
        return new ArrayList<>(tracked);
    }
}
