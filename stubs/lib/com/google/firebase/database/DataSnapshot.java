// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database,
// not served by any registry here), written from the app's callers: an unchangeable copy of the
// data at one location. Children come by key (integer-like keys first, numerically) unless the
// query ordered them by a child's value (null < false < true < numbers < strings < objects).
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSnapshot {
    @Nullable private final String key;
    @Nullable private final Object node;
    @Nullable private final String orderByChild;

    DataSnapshot(@Nullable String key, @Nullable Object node, @Nullable String orderByChild) {
        this.key = key;
        this.node = node;
        this.orderByChild = orderByChild;
    }

    /** The last part of the location, or null for the root. */
    @Nullable
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    /** The snapshot at {@code path} ("a" or "a/b") below this one; it may not exist. */
    @NonNull
    public DataSnapshot child(@NonNull String path) {
        String[] parts = LocalRepo.split(path);
        if (parts.length == 0) {
            return this;
        }
        return new DataSnapshot(parts[parts.length - 1], LocalRepo.nodeAt(node, parts, 0), null);
    }

    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            List<String> keys = new ArrayList<>();
            for (Object k : ((Map<?, ?>) node).keySet()) {
                keys.add((String) k);
            }
            final Map<?, ?> map = (Map<?, ?>) node;
            final String[] orderPath = orderByChild == null ? null : LocalRepo.split(orderByChild);
            keys.sort((a, b) -> {
                if (orderPath != null) {
                    int byValue = compareValues(LocalRepo.nodeAt(map.get(a), orderPath, 0),
                            LocalRepo.nodeAt(map.get(b), orderPath, 0));
                    if (byValue != 0) {
                        return byValue;
                    }
                }
                return compareKeys(a, b);
            });
            for (String k : keys) {
                children.add(new DataSnapshot(k, map.get(k), null));
            }
        }
        return children;
    }

    /** The data as String, Boolean, Long, Double, a List (for maps keyed 0..n) or a Map; null if none. */
    @Nullable
    public Object getValue() {
        return plain(node);
    }

    /** The data converted to {@code valueType}; an object is made with its no-argument constructor
     * and its setters or fields are filled from the children with the same names. */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        @SuppressWarnings("unchecked")
        T value = (T) convert(node, valueType);
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }

    // ------------------------------------------------------------------ ordering

    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    static int compareKeys(String a, String b) {
        Integer ia = intKey(a);
        Integer ib = intKey(b);
        if (ia != null && ib != null) {
            return Integer.compare(ia, ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static int rank(@Nullable Object v) {
        if (v == null) return 0;
        if (Boolean.FALSE.equals(v)) return 1;
        if (Boolean.TRUE.equals(v)) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    private static int compareValues(@Nullable Object a, @Nullable Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (ra == 3) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (ra == 4) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    // ------------------------------------------------------------------ conversion

    @Nullable
    private static Object plain(@Nullable Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        boolean arrayLike = true;
        for (Object k : map.keySet()) {
            Integer i = intKey((String) k);
            if (i == null || i < 0) {
                arrayLike = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (arrayLike && max < 2 * map.size()) { // mostly-dense integer keys read back as a list
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(plain(map.get(Integer.toString(i))));
            }
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.put((String) e.getKey(), plain(e.getValue()));
        }
        return out;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return rawClass(((ParameterizedType) type).getRawType());
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) return args[index];
        }
        return Object.class;
    }

    @Nullable
    private static Object convert(@Nullable Object node, Type type) {
        Class<?> raw = rawClass(type);
        if (node == null) {
            return null;
        }
        if (raw == Object.class) {
            return plain(node);
        }
        if (raw == String.class) {
            // Unlike the public mapper, this stub turns any stored value that is not a map into
            // its toString() text. The public mapper returns a String only when the stored value
            // is a String and throws for any other type.
            if (node instanceof Map) throw failure(node, raw);
            return node.toString();
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (node instanceof Boolean) return node;
            // This stub also accepts the strings "true" and "false". The public mapper accepts
            // only a stored Boolean and throws for a string.
            if ("true".equals(node) || "false".equals(node)) return Boolean.valueOf((String) node);
            throw failure(node, raw);
        }
        if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class && raw != void.class)) {
            Number n;
            if (node instanceof Number) {
                n = (Number) node;
            } else if (node instanceof String) {
                try {
                    n = Double.valueOf((String) node);
                } catch (NumberFormatException e) {
                    throw failure(node, raw);
                }
            } else {
                throw failure(node, raw);
            }
            if (raw == Long.class || raw == long.class) return n.longValue();
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Byte.class || raw == byte.class) return n.byteValue();
            return n;
        }
        if (raw.isEnum()) {
            for (Object constant : raw.getEnumConstants()) {
                // Here the text of any stored value is matched against the constant names. The
                // public mapper expects a String for an enum and throws when it gets another type.
                if (((Enum<?>) constant).name().equals(node.toString())) return constant;
            }
            throw failure(node, raw);
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(node instanceof Map)) throw failure(node, raw);
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                out.put((String) e.getKey(), convert(e.getValue(), typeArgument(type, 1)));
            }
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            if (!(node instanceof Map)) throw failure(node, raw);
            List<String> keys = new ArrayList<>();
            for (Object k : ((Map<?, ?>) node).keySet()) keys.add((String) k);
            keys.sort(DataSnapshot::compareKeys);
            // This stub fills Sets and other collection types. The public mapper supports only
            // List among collections and throws for the rest.
            Collection<Object> out = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
            for (String k : keys) {
                out.add(convert(((Map<?, ?>) node).get(k), typeArgument(type, 0)));
            }
            return out;
        }
        if (!(node instanceof Map)) {
            throw failure(node, raw);
        }
        return toBean((Map<?, ?>) node, raw);
    }

    private static Object toBean(Map<?, ?> node, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : node.entrySet()) {
                String name = (String) e.getKey();
                Method setter = findSetter(type, name);
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                // A child with no matching setter or field is skipped without notice here. The
                // public mapper logs a warning for each such property.
                Field field = findField(type, name);
                if (field != null) {
                    Object value = convert(e.getValue(), field.getGenericType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(bean, value);
                    }
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(type.getName() + " has no constructor without arguments", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make a " + type.getName() + " from " + node, e);
        }
    }

    @Nullable
    private static Method findSetter(Class<?> type, String property) {
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                return m;
            }
        }
        return null;
    }

    @Nullable
    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            }
        }
        return null;
    }

    private static IllegalStateException failure(Object node, Class<?> type) {
        return new IllegalStateException("Failed to convert a value of type "
                + node.getClass().getName() + " to " + type.getName());
    }
}
