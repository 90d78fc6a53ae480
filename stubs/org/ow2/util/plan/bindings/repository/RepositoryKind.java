// Stand-in for the deployment-plan library's API: the kinds of repository.
package org.ow2.util.plan.bindings.repository;

/**
 * Layout of a repository.
 */
public enum RepositoryKind {
    /**
     * Maven 2 layout.
     */
    MAVEN_2
}
