/*
 * Stand-in for the React Native host (stubs/react-native, see README): only what this project calls.
 */
package com.facebook.react.bridge;

import java.util.Map;

/** A map handed to JS. */
public interface WritableMap extends Map<String, Object> {
    default void putString(String key, String value) {
        put(key, value);
    }
}
