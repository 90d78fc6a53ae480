// Stand-in for the logging library's factory: hands on to java.util.logging.
package org.ow2.util.log;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gives the logger of a class.
 */
public final class LogFactory {

    /**
     * Utility class.
     */
    private LogFactory() {
    }

    /**
     * @param clazz the class that logs
     * @return its logger
     */
    public static Log getLog(final Class<?> clazz) {
        final Logger logger = Logger.getLogger(clazz.getName());
        return new Log() {
            public void error(final String message, final Object... args) {
                log(Level.SEVERE, message, args);
            }

            public void warn(final String message, final Object... args) {
                log(Level.WARNING, message, args);
            }

            public void debug(final String message, final Object... args) {
                log(Level.FINE, message, args);
            }

            private void log(final Level level, final String message, final Object... args) {
                if (logger.isLoggable(level)) {
                    logger.log(level, MessageFormat.format(message, args));
                }
            }
        };
    }
}
