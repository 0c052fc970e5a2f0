/*
 * The Application subclass used under Robolectric: it only puts SoLoader in test mode, and it must
 * do so before the normal MyApplication start-up runs.
 */
package com.solmelin.homeschool.application;

import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric: it leaves nativeLibraryDir unset, so SoLoader must be in
 * test mode before Fresco initialises. Robolectric picks this class by its name.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
