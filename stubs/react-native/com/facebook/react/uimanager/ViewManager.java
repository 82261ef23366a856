/*
 * Stand-in for the React Native host (stubs/react-native, see README): only what this project calls.
 */
package com.facebook.react.uimanager;

/** A native view that JS can place; this project provides none. */
public abstract class ViewManager {
}
