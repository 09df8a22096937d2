// Part of the stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not
// served by any registry here), written from the app's callers: the process-local data tree and its
// listeners. The tree is persistent (a write copies the maps along its path), so a snapshot keeps
// the data it was taken from. Values are stored as Firebase stores them: String, Boolean, Long,
// Double, or a map of children; lists become maps keyed "0", "1", ...; objects become maps of their
// properties. Callbacks run on the main thread, in the order the changes happened.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class LocalRepo {

    private static final class Registration {
        final String[] path;
        @Nullable final String orderByChild;
        final ValueEventListener listener;
        volatile boolean active = true;
        @Nullable Object lastValue;

        Registration(String[] path, @Nullable String orderByChild, ValueEventListener listener) {
            this.path = path;
            this.orderByChild = orderByChild;
            this.listener = listener;
        }
    }

    @Nullable private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    @Nullable private Handler mainHandler;

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    @Nullable
    static Object nodeAt(@Nullable Object node, String[] path, int from) {
        for (int i = from; i < path.length && node != null; i++) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(path[i]) : null;
        }
        return node;
    }

    // ------------------------------------------------------------------ writes

    void update(String[] base, Map<String, Object> update) {
        List<Runnable> events;
        synchronized (this) {
            // Firebase's updateChildren rejects keys containing '.', '#', '$', '[' or ']' and
            // updates in which one path is an ancestor of another. This stub checks neither and
            // writes the entries in the map's iteration order, so an overlapping later entry
            // overwrites an earlier one.
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                String[] relative = split(entry.getKey());
                String[] path = new String[base.length + relative.length];
                System.arraycopy(base, 0, path, 0, base.length);
                System.arraycopy(relative, 0, path, base.length, relative.length);
                root = writeAt(root, path, 0, normalize(entry.getValue()));
            }
            events = changedRegistrations(base);
        }
        post(events);
    }

    void set(String[] path, @Nullable Object value) {
        List<Runnable> events;
        synchronized (this) {
            root = writeAt(root, path, 0, normalize(value));
            events = changedRegistrations(path);
        }
        post(events);
    }

    void complete(@Nullable DatabaseReference.CompletionListener listener, DatabaseReference ref) {
        if (listener != null) {
            // The completion listener always gets a null error here, one post after the write. The
            // real SDK passes a DatabaseError when the server rejects the write.
            post(Collections.singletonList(() -> listener.onComplete(null, ref)));
        }
    }

    @Nullable
    private static Object writeAt(@Nullable Object node, String[] path, int index, @Nullable Object value) {
        if (index == path.length) {
            return value;
        }
        Map<String, Object> children = new HashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                children.put((String) e.getKey(), e.getValue());
            }
        }
        Object child = writeAt(children.get(path[index]), path, index + 1, value);
        if (child == null) {
            children.remove(path[index]);
        } else {
            children.put(path[index], child);
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    /** Registrations above or below {@code path} whose data changed; their events, in order. */
    private List<Runnable> changedRegistrations(String[] path) {
        List<Runnable> events = new ArrayList<>();
        for (Registration r : registrations) {
            if (!r.active || !overlaps(r.path, path)) {
                continue;
            }
            Object now = nodeAt(root, r.path, 0);
            if (!Objects.equals(now, r.lastValue)) {
                r.lastValue = now;
                events.add(() -> deliver(r, now));
            }
        }
        return events;
    }

    private static boolean overlaps(String[] a, String[] b) {
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            if (!a[i].equals(b[i])) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ listeners

    void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query.path, query.orderByChild, listener);
        Object current;
        synchronized (this) {
            current = nodeAt(root, query.path, 0);
            r.lastValue = current;
            if (!once) {
                registrations.add(r);
            }
        }
        post(Collections.singletonList(() -> {
            deliver(r, current);
            if (once) {
                r.active = false;
            }
        }));
    }

    synchronized void removeListener(String[] path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && java.util.Arrays.equals(r.path, path)) {
                r.active = false;
                registrations.remove(i);
            }
        }
    }

    private static void deliver(Registration r, @Nullable Object value) {
        if (!r.active) {
            return;
        }
        String key = r.path.length == 0 ? null : r.path[r.path.length - 1];
        // Only onDataChange is ever called from this stub. The real SDK calls onCancelled when a
        // listener is refused, for example by security rules.
        r.listener.onDataChange(new DataSnapshot(key, value, r.orderByChild));
    }

    private void post(List<Runnable> events) {
        if (events.isEmpty()) {
            return;
        }
        Looper main = Looper.getMainLooper();
        if (main == null) {
            for (Runnable event : events) {
                event.run();
            }
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(main);
            }
        }
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    // ------------------------------------------------------------------ values

    /** The stored form of a written value; null (or an empty map/list) means "no data". */
    @Nullable
    static Object normalize(@Nullable Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15) {
                return (long) d; // whole numbers read back as Long, as Firebase does
            }
            return d;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Firebase's object mapper rejects Character values and arrays. This stub stores a
        // character as a one-letter String and an array like a list.
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        Map<String, Object> children = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Map keys that are not Strings are turned into strings with String.valueOf here,
                // whereas Firebase refuses such maps.
                putChild(children, String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                putChild(children, Integer.toString(i++), item);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                putChild(children, Integer.toString(i), Array.get(value, i));
            }
        } else {
            beanToMap(value, children);
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    private static void putChild(Map<String, Object> children, String key, @Nullable Object value) {
        Object normalized = normalize(value);
        if (normalized != null) {
            children.put(key, normalized);
        }
    }

    /** An object's public getters (getX/isX) and public fields become its children. */
    private static void beanToMap(Object bean, Map<String, Object> children) {
        // Firebase's @Exclude and @PropertyName annotations are not read here, so every public
        // getter and field is stored under the name derived from it.
        try {
            for (Method m : bean.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                        || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                String name = m.getName();
                String property;
                if (name.startsWith("get") && name.length() > 3) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2
                        && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                    property = name.substring(2);
                } else {
                    continue;
                }
                property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
                putChild(children, property, m.invoke(bean));
            }
            for (Field f : bean.getClass().getFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !children.containsKey(f.getName())) {
                    putChild(children, f.getName(), f.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + bean.getClass().getName(), e);
        }
    }
}
