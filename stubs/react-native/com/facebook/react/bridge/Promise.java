/*
 * Stand-in for the React Native host (stubs/react-native, see README): only what this project calls.
 */
package com.facebook.react.bridge;

/** The JS promise a module method answers. */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
