/*
 * Hosts the React Native app in an Android activity that renders the JavaScript component named
 * "bridaRia" through a default delegate.
 */
package com.bridaria

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {
  /**
   * The Fabric renderer is used only when the default entry point's flag enables it.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  /**
   * Must match the name the JavaScript side registers.
   */
  override fun getMainComponentName(): String = "bridaRia"
}
