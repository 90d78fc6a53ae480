// Stand-in for the logging library's API.
package org.ow2.util.log;

/**
 * A logger taking {0}-style messages and their arguments.
 */
public interface Log {

    /**
     * @param message the message
     * @param args its arguments
     */
    void error(String message, Object... args);

    /**
     * @param message the message
     * @param args its arguments
     */
    void warn(String message, Object... args);

    /**
     * @param message the message
     * @param args its arguments
     */
    void debug(String message, Object... args);
}
