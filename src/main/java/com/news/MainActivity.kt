package com.news

import android.app.Activity

/**
 * The launcher activity, opened by widget and notification taps.
 */
class MainActivity : Activity()
