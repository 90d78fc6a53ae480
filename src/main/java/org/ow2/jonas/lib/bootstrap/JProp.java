package org.ow2.jonas.lib.bootstrap;

import java.io.File;

/**
 * Locations of the server, read from the system properties.
 */
public final class JProp {

    /**
     * Utility class.
     */
    private JProp() {
    }

    /**
     * @return the value of the system property jonas.root
     */
    public static String getJonasRoot() {
        return System.getProperty("jonas.root");
    }

    /**
     * @return the conf directory of jonas.base, which defaults to jonas.root
     */
    public static String getConfDir() {
        return System.getProperty("jonas.base", getJonasRoot()) + File.separator + "conf";
    }
}
