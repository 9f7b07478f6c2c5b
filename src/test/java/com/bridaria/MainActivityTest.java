/*
 * A Robolectric test that starts com.bridaria's MainActivity with the Fabric flag set and checks
 * its React activity delegate: the main component name is "bridaRia" and Fabric is enabled.
 */
package com.bridaria;

import static org.junit.Assert.assertEquals;

import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithADelegateForBridaRiaAndTheFabricFlag() {
        // The static flag is set before the activity is built, and the second assertion checks
        // that it reached the delegate.
        DefaultNewArchitectureEntryPoint.fabricEnabled = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DefaultReactActivityDelegate delegate = (DefaultReactActivityDelegate) activity.getReactActivityDelegate();
        assertEquals("bridaRia", delegate.getMainComponentName());
        assertEquals(true, delegate.isFabricEnabled());
    }
}
