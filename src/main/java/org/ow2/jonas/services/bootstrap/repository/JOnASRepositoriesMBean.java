package org.ow2.jonas.services.bootstrap.repository;

import java.util.List;

/**
 * Management interface of the repositories service.
 */
public interface JOnASRepositoriesMBean {

    /**
     * @return the number of deployables held by the repository deployer
     */
    Integer getRepositoryDeployablesCount();

    /**
     * @return a description of each repository known by the repository manager
     */
    List<String> getRepositoriesDescriptions();

    /**
     * @return the number of repositories known by the repository manager
     */
    Integer getRepositoriesNumber();
}
