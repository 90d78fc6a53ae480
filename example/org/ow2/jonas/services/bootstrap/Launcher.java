package org.ow2.jonas.services.bootstrap;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.felix.framework.FrameworkFactory;
import org.apache.felix.ipojo.InstanceManager;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.service.cm.ConfigurationAdmin;
import org.ow2.jonas.lib.util.JonasObjectName;
import org.ow2.jonas.properties.ServerProperties;
import org.ow2.jonas.services.bootstrap.deploymentplan.JOnASDeploymentPlan;
import org.ow2.jonas.services.bootstrap.repository.JOnASRepositories;
import org.ow2.util.plan.deployer.DeploymentPlanDeployer;
import org.ow2.util.plan.deployer.RepositoryDeployer;
import org.ow2.util.plan.reader.repository.RepositoryDataReader;
import org.ow2.util.plan.repository.RepositoryManager;

/**
 * Example that plays the component container's part: it creates both components with an
 * instance manager, binds their services, starts them, reads their MBeans and stops them.
 */
public class Launcher {

    /**
     * Pid of the artifact fetcher's configuration.
     */
    static final String FETCHER_PID = "org.ow2.util.plan.fetcher";

    /**
     * Platform MBeanServer.
     */
    final MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();

    /**
     * Domain name of the server, from the system property domain.name.
     */
    final String domainName = System.getProperty("domain.name");

    /**
     * Repository deployer.
     */
    final RepositoryDeployer repositoryDeployer = new RepositoryDeployer();

    /**
     * Deployment plan deployer.
     */
    final DeploymentPlanDeployer planDeployer = new DeploymentPlanDeployer();

    /**
     * Repositories service.
     */
    final JOnASRepositories repositories;

    /**
     * Deployment plan service.
     */
    final JOnASDeploymentPlan deploymentPlan;

    /**
     * Creates both components and binds their services.
     * @param configurationAdmin the Configuration Admin service
     * @param managedFields names of the fields that the instance managers manage, or null
     */
    Launcher(final ConfigurationAdmin configurationAdmin, final Set<String> managedFields) {
        ServerProperties serverProperties = new ServerProperties() {
            public String getDomainName() {
                return domainName;
            }
        };
        repositories = new JOnASRepositories(new InstanceManager(managedFields, null));
        repositories.setServerProperties(serverProperties);
        repositories.setMBeanServer(mbeanServer);
        repositories.setConfigurationAdmin(configurationAdmin);
        repositories.setRepositoryManager(new RepositoryManager());
        repositories.setRepositoryReader(new RepositoryDataReader());
        repositories.setRepositoryDeployer(repositoryDeployer);
        deploymentPlan = new JOnASDeploymentPlan(new InstanceManager(managedFields, null));
        deploymentPlan.setServerProperties(serverProperties);
        deploymentPlan.setMBeanServer(mbeanServer);
        deploymentPlan.setDeploymentPlanDeployer(planDeployer);
    }

    /**
     * Hands a file to a deployer: a .xml file is a deployment plan, any other a deployable.
     * @param fileName the file
     */
    void deploy(final String fileName) {
        if (fileName.endsWith(".xml")) {
            planDeployer.deploy(new File(fileName));
        } else {
            repositoryDeployer.deploy(new File(fileName));
        }
    }

    /**
     * Starts an OSGi framework with the Configuration Admin bundle.
     * @return the started framework
     * @throws Exception if it can't start
     */
    static Framework startFramework() throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.osgi.service.cm;version=1.6.0");
        // Resolve in the calling thread, so that no resolver thread outlives the framework.
        config.put("felix.resolver.parallelism", "1");
        Framework framework = new FrameworkFactory().newFramework(config);
        framework.start();
        framework.getBundleContext().installBundle(
                new File("target/bundles/org.apache.felix.configadmin.jar").toURI().toString()).start();
        return framework;
    }

    /**
     * @param framework a framework started by {@link #startFramework()}
     * @return its Configuration Admin service
     */
    static ConfigurationAdmin configurationAdmin(final Framework framework) {
        BundleContext context = framework.getBundleContext();
        return context.getService(context.getServiceReference(ConfigurationAdmin.class));
    }

    /**
     * Deploys the files named on the command line, starts both components, prints what their
     * MBeans show, then stops them.
     * @param args files to deploy
     * @throws Exception if something goes wrong
     */
    public static void main(final String[] args) throws Exception {
        Framework framework = startFramework();
        try {
            ConfigurationAdmin configurationAdmin = configurationAdmin(framework);
            Launcher launcher = new Launcher(configurationAdmin, null);
            for (String arg : args) {
                launcher.deploy(arg);
            }
            launcher.repositories.start();
            launcher.deploymentPlan.start();
            MBeanServer mbeanServer = launcher.mbeanServer;
            ObjectName repositoryName = JonasObjectName.repository(launcher.domainName);
            ObjectName planName = JonasObjectName.deploymentPlan(launcher.domainName);
            System.out.println("Repositories: " + mbeanServer.getAttribute(repositoryName, "RepositoriesNumber"));
            for (Object description : (List<?>) mbeanServer.getAttribute(repositoryName, "RepositoriesDescriptions")) {
                System.out.println("  " + description);
            }
            System.out.println("Repository deployables: "
                    + mbeanServer.getAttribute(repositoryName, "RepositoryDeployablesCount"));
            System.out.println("Deployment plans: " + mbeanServer.getAttribute(planName, "DeploymentPlansCount"));
            System.out.println("Fetcher configuration: "
                    + configurationAdmin.getConfiguration(FETCHER_PID, null).getProperties());
            launcher.repositories.stop();
            launcher.deploymentPlan.stop();
            System.out.println("Repository MBean registered: " + mbeanServer.isRegistered(repositoryName));
            System.out.println("Deployment plan MBean registered: " + mbeanServer.isRegistered(planName));
        } finally {
            framework.stop();
            framework.waitForStop(0);
        }
    }
}
