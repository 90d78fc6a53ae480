// Working replacement for the deployment-plan library's plan deployer: it keeps and counts the
// plans; installing what they name belongs to the container and is not rebuilt.
package org.ow2.util.plan.deployer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ow2.util.plan.deployer.api.IDeploymentPlanDeployer;

/**
 * Keeps the deployment plans it was handed.
 */
public class DeploymentPlanDeployer implements IDeploymentPlanDeployer {

    /**
     * Deployed plans.
     */
    private final List<File> plans = new ArrayList<File>();

    /**
     * @param plan the deployment plan to deploy
     */
    public void deploy(final File plan) {
        plans.add(plan);
    }

    /**
     * {@inheritDoc}
     */
    public int getDeploymentPlansCount() {
        return plans.size();
    }
}
