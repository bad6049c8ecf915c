// Stand-in for the Piwik SDK (org.piwik.sdk), which is not served: not the real SDK.
package org.piwik.sdk;

/**
 * Builds what is tracked: an event (category and action) or a screen (path and title).
 */
public final class TrackHelper {

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder("event " + category + "/" + action);
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public static class EventBuilder {
        final String line;

        EventBuilder(String line) {
            this.line = line;
        }

        public void with(Tracker tracker) {
            tracker.track(line);
        }
    }

    public static final class Screen extends EventBuilder {

        Screen(String path) {
            super("screen " + path);
        }

        public EventBuilder title(String title) {
            return new EventBuilder(line + " (" + title + ")");
        }
    }
}
