/*
 * Forwards notification data from native code to JavaScript as device events.
 * sendRemoteNotification reduces a Bundle to its url entry and hands it to emitEvent, which emits
 * only while the React context has an active catalyst instance.
 */
package com.elrobex;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class NotificationEmitter {
  private ReactApplicationContext reactContext;

  public NotificationEmitter(ReactApplicationContext context) {
    this.reactContext = context;
  }

  /**
   * A null bundle still emits the event, carrying an empty map.
   */
  void sendRemoteNotification(Bundle notification) {
    WritableMap notificationMap = Arguments.createMap();

    if (notification != null) {
      notificationMap.putString("url", notification.getString("url"));
    }

    emitEvent("remoteNotificationReceived", notificationMap);
  }

  /**
   * Events raised while no catalyst instance is active are dropped rather than queued.
   */
  void emitEvent(String eventName, Object payload) {
    if (reactContext.hasActiveCatalystInstance()) {
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, payload);
    }
  }
}
