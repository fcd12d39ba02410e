// Stand-in for xUtils 2 (com.lidroid.xutils): only what this app calls.
package com.lidroid.xutils.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory text cache. Each entry expires after the default expiry time that was
 * in force when it was put.
 */
public class HttpCache {

    private static final Map<String, Entry> ENTRIES = new HashMap<String, Entry>();

    private static long defaultExpiryTime = 60 * 1000L;

    private static final class Entry {
        final String text;
        final long expiresAt;

        Entry(String text, long expiresAt) {
            this.text = text;
            this.expiresAt = expiresAt;
        }
    }

    public static synchronized void setDefaultExpiryTime(long expiryTime) {
        defaultExpiryTime = expiryTime;
    }

    public void put(String key, String text) {
        synchronized (HttpCache.class) {
            ENTRIES.put(key, new Entry(text, System.currentTimeMillis() + defaultExpiryTime));
        }
    }

    public String get(String key) {
        synchronized (HttpCache.class) {
            Entry entry = ENTRIES.get(key);
            if (entry == null) {
                return null;
            }
            if (System.currentTimeMillis() >= entry.expiresAt) {
                ENTRIES.remove(key);
                return null;
            }
            return entry.text;
        }
    }
}
