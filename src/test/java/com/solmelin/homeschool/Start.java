/*
 * A single test with no assertions: its only effect is to launch the app and let the Host rule run
 * the clock.
 */
package com.solmelin.homeschool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -q test -Dtest=Start` launches the app as a launcher does, with the stand-in
 * backend running, lets its clock run for -Dseconds (default 10) and prints each screen that
 * opens with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Rule
    public Host host = new Host(true);

    @Test
    public void start() {
        host.launch();
        // The seconds property times 1000 gives milliseconds, so the default waits 10000.
        host.waitFor(Long.getLong("seconds", 10) * 1000);
    }
}
