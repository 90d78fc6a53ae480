// Stand-in for the deployment-plan library's API: a list of repository bindings.
package org.ow2.util.plan.bindings.repository;

import java.util.ArrayList;
import java.util.List;

/**
 * The repositories of a description file.
 */
public class Repositories {

    /**
     * The repositories, in file order.
     */
    private final List<Repository> repositories = new ArrayList<Repository>();

    /**
     * @return the repositories, in file order
     */
    public List<Repository> getRepositories() {
        return repositories;
    }
}
