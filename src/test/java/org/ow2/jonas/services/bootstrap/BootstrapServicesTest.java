/*
 * Exercises the two bootstrap components through Launcher's wiring, against one Felix framework
 * and Configuration Admin shared by all tests. Each test points jonas.root at a fresh temporary
 * folder, may write conf/initial-repositories.xml there, then builds a Launcher, starts a
 * component and reads its MBean attributes from the platform MBean server. System properties are
 * snapshotted per test and restored afterwards, so the developer-mode and user.home settings do
 * not leak. Stopping a component is expected to unregister its MBean.
 */
package org.ow2.jonas.services.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import javax.management.ObjectName;

import org.apache.felix.ipojo.InstanceManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.launch.Framework;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.ow2.jonas.lib.util.JonasObjectName;

/**
 * Runs both components through the launcher's wiring.
 */
public class BootstrapServicesTest {

    /**
     * Started once for the whole class and stopped after the last test.
     */
    private static Framework framework;

    /**
     * Because it is shared, configurations written by one test, such as the fetcher's, stay
     * visible to later tests.
     */
    private static ConfigurationAdmin configurationAdmin;

    /**
     * A new folder for each test, used as jonas.root, so each test starts with no conf directory.
     */
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    /**
     * JUnit makes a new instance per test, so this copy is taken just before each test and
     * restored in restoreProperties.
     */
    private final Properties savedProperties = (Properties) System.getProperties().clone();

    private ObjectName repositoryName;

    @BeforeClass
    public static void startFramework() throws Exception {
        framework = Launcher.startFramework();
        configurationAdmin = Launcher.configurationAdmin(framework);
    }

    @AfterClass
    public static void stopFramework() throws Exception {
        framework.stop();
        framework.waitForStop(0);
    }

    /**
     * domain.name must be set before any Launcher is built, since Launcher reads it in a field
     * initializer; "test" matches repositoryName.
     */
    @Before
    public void setUp() throws Exception {
        System.setProperty("jonas.root", root.getRoot().getPath());
        System.setProperty("domain.name", "test");
        repositoryName = JonasObjectName.repository("test");
    }

    /**
     * Replaces the whole property set, dropping properties a test added, such as jonas.developer.
     */
    @After
    public void restoreProperties() {
        System.setProperties(savedProperties);
    }

    /**
     * Values are inserted without XML escaping, so they must contain no markup characters.
     */
    private static String repository(final String id, final String type, final String url) {
        return "<repository><id>" + id + "</id><type>" + type + "</type><url>" + url + "</url></repository>";
    }

    /**
     * Writes the initial repositories file, unless content is null, and starts the repositories service.
     */
    private Launcher startRepositories(final String content) throws Exception {
        // Null writes no file, to test a start without a repositories file; the path matches
        // JProp.getConfDir when jonas.base is unset.
        if (content != null) {
            File conf = new File(root.getRoot(), "conf");
            conf.mkdirs();
            Writer writer = new FileWriter(new File(conf, "initial-repositories.xml"));
            writer.write(content);
            writer.close();
        }
        Launcher launcher = new Launcher(configurationAdmin, null);
        launcher.repositories.start();
        return launcher;
    }

    /**
     * Reads from the platform MBean server, the same one each Launcher registers its MBeans in.
     */
    private List<?> descriptions() throws Exception {
        return (List<?>) repositoryAttribute("RepositoriesDescriptions");
    }

    private Object repositoryAttribute(final String name) throws Exception {
        return ManagementFactory.getPlatformMBeanServer().getAttribute(repositoryName, name);
    }

    @Test
    public void repositoryServiceRegistersLocalAndInitialRepositories() throws Exception {
        // Deleting the fetcher configuration first makes the later check see only what this start
        // writes.
        configurationAdmin.getConfiguration(Launcher.FETCHER_PID, null).delete();
        // Expected outcome, 3 repositories: the local bundles one, the first central and mirror;
        // the second central has a duplicate id and "broken" has no valid URL.
        Launcher launcher = startRepositories("<repositories>"
                + repository("central", "MAVEN_2", "https://repo.example.org/maven2")
                + repository("central", "MAVEN_2", "https://copy.example.org/maven2")
                + repository("broken", "MAVEN_2", "no url")
                + repository("mirror", "MAVEN_2", "https://mirror.example.org/maven2")
                + "</repositories>");
        // Not .xml, so it goes to the repository deployer, giving the deployables count of 1
        // below; the file need not exist.
        launcher.deploy("app.jar");

        assertEquals(3, repositoryAttribute("RepositoriesNumber"));
        String all = descriptions().toString();
        // The local repository lives under jonas.root/repositories/bundles.
        assertTrue(all, all.contains("url=file://" + root.getRoot() + File.separator + "repositories"
                + File.separator + "bundles"));
        assertTrue(all, all.contains("https://repo.example.org/maven2") && all.contains("id=mirror"));
        assertFalse(all, all.contains("copy.example.org") || all.contains("broken"));
        Configuration fetcher = configurationAdmin.getConfiguration(Launcher.FETCHER_PID, null);
        assertEquals("repositories", fetcher.getProperties().get("local.repositories.base.dir"));
        assertEquals(1, repositoryAttribute("RepositoryDeployablesCount"));

        launcher.repositories.stop();
        assertFalse(launcher.mbeanServer.isRegistered(repositoryName));
    }

    @Test
    public void developerModeUsesTheMaven2Repository() throws Exception {
        System.setProperty("jonas.developer", "true");
        System.setProperty("m2.repository", "/opt/m2");
        Launcher launcher = startRepositories(null);
        assertTrue(descriptions().toString().contains("id=Maven2 local repository, type=MAVEN_2, url=file:///opt/m2]"));
        launcher.repositories.stop();

        // Without m2.repository, the expected fallback is user.home followed by .m2/repository.
        System.clearProperty("m2.repository");
        System.setProperty("user.home", root.getRoot().getPath());
        launcher = startRepositories(null);
        assertTrue(descriptions().toString().contains(
                "url=file://" + root.getRoot() + File.separator + ".m2/repository]"));
        launcher.repositories.stop();
    }

    @Test
    public void unusableConfigurationLeavesOnlyTheLocalRepository() throws Exception {
        // Three unusable inputs: no file, unclosed XML, and a type that is not a RepositoryKind,
        // so valueOf throws while reading.
        String[] contents = {null, "<repositories><repository>", "<repositories>"
                + repository("central", "MAVEN_3", "https://repo.example.org/maven2") + "</repositories>"};
        for (String content : contents) {
            Launcher launcher = startRepositories(content);
            // The content is the failure message, so it names the case that failed; in each case
            // only the local repository remains and the service still registers its MBean.
            assertEquals(content, 1, repositoryAttribute("RepositoriesNumber"));
            assertTrue(descriptions().toString().contains("JOnAS bundles repository"));
            assertTrue(launcher.mbeanServer.isRegistered(repositoryName));
            launcher.repositories.stop();
        }
    }

    @Test
    public void deploymentPlanServiceCountsThePlans() throws Exception {
        Launcher launcher = new Launcher(configurationAdmin, null);
        // Two .xml files go to the plan deployer and the jar to the repository deployer, so the
        // plan count is 2.
        launcher.deploy("one.xml");
        launcher.deploy("two.xml");
        launcher.deploy("app.jar");
        ObjectName planName = JonasObjectName.deploymentPlan("test");

        launcher.deploymentPlan.start();
        assertEquals(2, launcher.mbeanServer.getAttribute(planName, "DeploymentPlansCount"));
        launcher.deploymentPlan.stop();
        assertFalse(launcher.mbeanServer.isRegistered(planName));
    }

    @Test
    public void managedFieldsGoThroughTheInstanceManager() throws Exception {
        // With these fields managed, the components are expected to store their dependencies
        // through the instance manager, so getterCallback returns the very deployer objects the
        // Launcher passed in.
        Launcher launcher = new Launcher(configurationAdmin, new HashSet<String>(Arrays.asList("logger",
                "serverProperties", "mbeanServer", "configurationAdmin", "repositoryManager", "repositoryReader",
                "repositoryDeployer", "deploymentPlanDeployer")));
        InstanceManager repositoriesManager = (InstanceManager) launcher.repositories.getComponentInstance();
        InstanceManager planManager = (InstanceManager) launcher.deploymentPlan.getComponentInstance();
        assertSame(launcher.repositoryDeployer, repositoriesManager.getterCallback("repositoryDeployer"));
        assertSame(launcher.planDeployer, planManager.getterCallback("deploymentPlanDeployer"));

        launcher.repositories.start();
        launcher.deploymentPlan.start();
        // The folder holds no repositories file and nothing was deployed, so only the local
        // repository and 0 plans are expected.
        assertEquals(1, repositoryAttribute("RepositoriesNumber"));
        assertEquals(0, launcher.mbeanServer.getAttribute(JonasObjectName.deploymentPlan("test"),
                "DeploymentPlansCount"));
        launcher.repositories.stop();
        launcher.deploymentPlan.stop();
    }
}
