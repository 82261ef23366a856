/*
 * Stand-in for the React Native host (stubs/react-native, see README): only what this project calls.
 */
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
    /** The JS side's receiver of device events. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
