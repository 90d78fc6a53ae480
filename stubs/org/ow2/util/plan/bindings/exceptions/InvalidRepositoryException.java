// Stand-in for the deployment-plan library's API: a repository that can't be used.
package org.ow2.util.plan.bindings.exceptions;

/**
 * Raised for a repository without an id or with an invalid url.
 */
public class InvalidRepositoryException extends Exception {

    /**
     * Serial version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param message what is wrong
     */
    public InvalidRepositoryException(final String message) {
        super(message);
    }
}
