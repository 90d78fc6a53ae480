package org.ow2.jonas.service;

/**
 * Raised when a service fails.
 */
public class ServiceException extends RuntimeException {

    /**
     * Serial version.
     */
    private static final long serialVersionUID = 1L;
}
