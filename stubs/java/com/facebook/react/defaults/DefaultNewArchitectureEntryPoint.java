/* Stand-in for the React Native host (its native runtime can't load here): the new-architecture build flag. */
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    public static boolean fabricEnabled = false;

    private DefaultNewArchitectureEntryPoint() {
    }
}
