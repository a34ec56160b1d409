// Stand-in for the Firebase Realtime Database client: one node of the JSON file, read at one time.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * The children in the database's key order: keys that are whole numbers first, by value, then
     * the others as strings.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (!(value instanceof JSONObject)) {
            return children;
        }
        JSONObject node = (JSONObject) value;
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = node.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                Long x = wholeNumber(a), y = wholeNumber(b);
                if (x != null && y != null) {
                    return x.compareTo(y);
                }
                if (x != null || y != null) {
                    return x != null ? -1 : 1;
                }
                return a.compareTo(b);
            }
        });
        for (String key : keys) {
            children.add(new DataSnapshot(node.opt(key)));
        }
        return children;
    }

    private static Long wholeNumber(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Creates the class through its no-argument constructor and fills it from this node's fields
     * through the matching int or String setters: a field "resut" goes to setResut. Null for a
     * node that is not an object.
     */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject fields = (JSONObject) value;
        try {
            T object = type.getConstructor().newInstance();
            for (Method setter : type.getMethods()) {
                String name = setter.getName();
                if (name.length() < 4 || !name.startsWith("set") || setter.getParameterTypes().length != 1) {
                    continue;
                }
                String field = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (fields.has(field)) {
                    Class<?> kind = setter.getParameterTypes()[0];
                    setter.invoke(object, kind == int.class ? fields.getInt(field) : fields.getString(field));
                }
            }
            return object;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("can't map " + value + " to " + type.getName(), e);
        }
    }
}
