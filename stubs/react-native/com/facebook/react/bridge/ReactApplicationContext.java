/*
 * Stand-in for the React Native host (stubs/react-native, see README): only what this project calls.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's context as the host hands it to modules. The host reports its current activity and
 * new intents here, and attaches the JS instance whose event emitter receives device events.
 */
public class ReactApplicationContext extends ContextWrapper {
    private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    private Activity currentActivity;
    private DeviceEventManagerModule.RCTDeviceEventEmitter jsInstance;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void onNewIntent(Activity activity, Intent intent) {
        currentActivity = activity;
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onNewIntent(intent);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** A null instance stands for none running. */
    public void attachJSInstance(DeviceEventManagerModule.RCTDeviceEventEmitter instance) {
        jsInstance = instance;
    }

    public boolean hasActiveCatalystInstance() {
        return jsInstance != null;
    }

    public <T> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(jsInstance);
    }
}
