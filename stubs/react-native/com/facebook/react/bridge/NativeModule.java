/*
 * Stand-in for the React Native host (stubs/react-native, see README): only what this project calls.
 */
package com.facebook.react.bridge;

/** A module JS reaches by its name. */
public interface NativeModule {
    String getName();
}
