// Working replacement for the deployment-plan library's repository deployer: it keeps and counts
// the deployables; installing them belongs to the container and is not rebuilt.
package org.ow2.util.plan.deployer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ow2.util.plan.deployer.api.IRepositoryDeployer;

/**
 * Keeps the deployables it was handed.
 */
public class RepositoryDeployer implements IRepositoryDeployer {

    /**
     * Deployed deployables.
     */
    private final List<File> deployables = new ArrayList<File>();

    /**
     * @param deployable the deployable to deploy
     */
    public void deploy(final File deployable) {
        deployables.add(deployable);
    }

    /**
     * {@inheritDoc}
     */
    public int getDeployablesCount() {
        return deployables.size();
    }
}
