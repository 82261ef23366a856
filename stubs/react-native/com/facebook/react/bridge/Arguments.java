/*
 * Stand-in for the React Native host (stubs/react-native, see README): only what this project calls.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public final class Arguments {
    private static final class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
