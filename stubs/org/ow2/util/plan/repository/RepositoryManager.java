// Working replacement for the deployment-plan library's repository manager.
package org.ow2.util.plan.repository;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ow2.util.plan.bindings.exceptions.InvalidRepositoryException;
import org.ow2.util.plan.bindings.repository.Repository;
import org.ow2.util.plan.repository.api.IRepositoryManager;
import org.ow2.util.plan.repository.api.RepositoryIdCollisionException;

/**
 * Keeps the repositories it accepted, by id, in the order added.
 */
public class RepositoryManager implements IRepositoryManager {

    /**
     * Accepted repositories by id.
     */
    private final Map<String, Repository> repositories = new LinkedHashMap<String, Repository>();

    /**
     * {@inheritDoc}
     */
    public void addRepository(final Repository repository)
            throws RepositoryIdCollisionException, InvalidRepositoryException {
        if (repository.getId() == null) {
            throw new InvalidRepositoryException("Repository without id: " + repository);
        }
        try {
            new URL(repository.getUrl());
        } catch (MalformedURLException e) {
            throw new InvalidRepositoryException("Invalid url of repository " + repository + ": " + e.getMessage());
        }
        if (repositories.containsKey(repository.getId())) {
            throw new RepositoryIdCollisionException("Repository id already held: " + repository.getId());
        }
        repositories.put(repository.getId(), repository);
    }

    /**
     * {@inheritDoc}
     */
    public int getRepositoryCount() {
        return repositories.size();
    }

    /**
     * {@inheritDoc}
     */
    public Iterator<Repository> iterator() {
        return repositories.values().iterator();
    }
}
