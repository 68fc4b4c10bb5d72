// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the voice daemon: the callbacks the app registered, per key
 * ("speech.command", "system.volume", "media"...). The same callback is kept once per key.
 */
public class Callbacks<T> {

    private final Map<String, List<T>> byKey = new ConcurrentHashMap<>();

    void add(String key, T callback) {
        List<T> list = byKey.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        if (callback != null && !list.contains(callback)) {
            list.add(callback);
        }
    }

    void remove(String key, T callback) {
        List<T> list = byKey.get(key);
        if (list != null) {
            list.remove(callback);
        }
    }

    /**
     * Every callback registered under the key, oldest first.
     */
    public List<T> all(String key) {
        List<T> list = byKey.get(key);
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * The callback registered last under the key, or null.
     */
    public T last(String key) {
        List<T> list = all(key);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
