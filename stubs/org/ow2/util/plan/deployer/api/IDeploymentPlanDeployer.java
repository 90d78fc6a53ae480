// Stand-in for the deployment-plan library's API: the deployer of deployment plans.
package org.ow2.util.plan.deployer.api;

/**
 * Deploys deployment plans.
 */
public interface IDeploymentPlanDeployer {

    /**
     * @return the number of deployment plans deployed
     */
    int getDeploymentPlansCount();
}
