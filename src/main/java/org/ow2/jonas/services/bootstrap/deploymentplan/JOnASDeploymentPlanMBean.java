package org.ow2.jonas.services.bootstrap.deploymentplan;

/**
 * Management interface of the deployment plan service.
 */
public interface JOnASDeploymentPlanMBean {

    /**
     * @return the number of deployment plans held by the deployment plan deployer
     */
    Integer getDeploymentPlansCount();
}
