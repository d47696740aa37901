/*
 * Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), not the real
 * library. The builders collect the hit's parameters into a map under the measurement protocol's
 * keys (&t hit type, &ec/&ea/&el event category, action and label).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> params = new HashMap<String, String>();

        /** Sets a parameter; a null value removes it. */
        @SuppressWarnings("unchecked")
        protected T set(String key, String value) {
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
            return (T) this;
        }

        /** A copy of the collected parameters. */
        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }
    }

    /** Screen view hit. */
    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() {
            set("&t", "screenview");
        }
    }

    /** Event hit. */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }
}
