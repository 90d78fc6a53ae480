// Stand-in for the deployment-plan library's API: the repository manager service.
package org.ow2.util.plan.repository.api;

import org.ow2.util.plan.bindings.exceptions.InvalidRepositoryException;
import org.ow2.util.plan.bindings.repository.Repository;

/**
 * Holds the repositories that deployables are fetched from.
 */
public interface IRepositoryManager extends Iterable<Repository> {

    /**
     * @param repository the repository to add
     * @throws RepositoryIdCollisionException if its id is already held
     * @throws InvalidRepositoryException if it has no id or an invalid url
     */
    void addRepository(Repository repository) throws RepositoryIdCollisionException, InvalidRepositoryException;

    /**
     * @return the number of repositories held
     */
    int getRepositoryCount();
}
