// Stand-in for the deployment-plan library's API: a repository id already in use.
package org.ow2.util.plan.repository.api;

/**
 * Raised when a repository with the same id is already held.
 */
public class RepositoryIdCollisionException extends Exception {

    /**
     * Serial version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param message what is wrong
     */
    public RepositoryIdCollisionException(final String message) {
        super(message);
    }
}
