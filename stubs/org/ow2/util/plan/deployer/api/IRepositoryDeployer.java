// Stand-in for the deployment-plan library's API: the deployer of repository deployables.
package org.ow2.util.plan.deployer.api;

/**
 * Deploys the deployables of the repositories.
 */
public interface IRepositoryDeployer {

    /**
     * @return the number of deployables deployed
     */
    int getDeployablesCount();
}
