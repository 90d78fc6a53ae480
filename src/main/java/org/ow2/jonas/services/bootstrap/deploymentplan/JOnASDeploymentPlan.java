/*
 * Registers this object as an MBean under a name built from the server's domain when started,
 * removes it when stopped, and reports how many deployment plans the plan deployer holds. Every
 * read or write of the four dependency fields goes through a private accessor that uses either the
 * plain field or the iPOJO InstanceManager, depending on flags set once in setComponentManager.
 * Each public method likewise wraps its body in the manager's entry and exit callbacks when its
 * key is registered. The constructor must call setComponentManager before anything else, because
 * all accessors and callback checks read the flags and manager it stores.
 */
package org.ow2.jonas.services.bootstrap.deploymentplan;

import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.felix.ipojo.ComponentInstance;
import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.ipojo.Pojo;
import org.ow2.jonas.lib.util.JonasObjectName;
import org.ow2.jonas.properties.ServerProperties;
import org.ow2.jonas.service.ServiceException;
import org.ow2.util.log.Log;
import org.ow2.util.log.LogFactory;
import org.ow2.util.plan.deployer.api.IDeploymentPlanDeployer;

/**
 * MBean exposing information on deployment plans.
 */
public class JOnASDeploymentPlan implements JOnASDeploymentPlanMBean,
        Pojo {
    /**
     * Logger.
     */
    private Log logger;
    /**
     * The OSGi service used to get the primary MBeanServer
     */
    private MBeanServer mbeanServer;
    /**
     * The OSGi service used to get the domain name.
     */
    private ServerProperties serverProperties;
    /**
     * The OSGi service used to get informations on deployed plans.
     */
    private IDeploymentPlanDeployer deploymentPlanDeployer;
    /**
     * IPOJO Instance Manager
     */
    private InstanceManager instanceManager;
    /**
     * Callback switch
     */
    private boolean initCallback;
    /**
     * Each callback flag is true only when the InstanceManager lists the matching method key; all
     * start false and are set only in setComponentManager.
     */
    private boolean startCallback;
    private boolean stopCallback;
    private boolean setMBeanServerCallback;
    private boolean setServerPropertiesCallback;
    private boolean setDeploymentPlanDeployerCallback;
    private boolean getDeploymentPlansCountCallback;

    /**
     * When true, reads and writes of the logger go to the InstanceManager under the key "logger"
     * and the plain field is left untouched.
     */
    private boolean loggerManaged;

    private Log getLogger() {
        if (!loggerManaged) {
            return this.logger;
        }
        // The manager returns Object, so the value is cast; a value of another type would fail
        // here with ClassCastException.
        return (Log) this.instanceManager.getterCallback("logger");
    }

    private void setLogger(Log pLogger) {
        if (!loggerManaged) {
            this.logger = pLogger;
            return;
        }
        this.instanceManager.setterCallback("logger", pLogger);
    }

    /**
     * Same routing rule as the logger, under the key "mbeanServer".
     */
    private boolean mbeanServerManaged;

    private MBeanServer getMbeanServer() {
        if (!mbeanServerManaged) {
            return this.mbeanServer;
        }
        return (MBeanServer) this.instanceManager.getterCallback("mbeanServer");
    }

    /**
     * Kept apart from the public setMBeanServer, which adds the callback bracketing around this
     * call.
     */
    private void setMbeanServerField(MBeanServer pMbeanServer) {
        if (!mbeanServerManaged) {
            this.mbeanServer = pMbeanServer;
            return;
        }
        this.instanceManager.setterCallback("mbeanServer", pMbeanServer);
    }

    /**
     * Same routing rule, under the key "serverProperties"; start and stop read the domain name
     * through it.
     */
    private boolean serverPropertiesManaged;

    private ServerProperties getServerProperties() {
        if (!serverPropertiesManaged) {
            return this.serverProperties;
        }
        return (ServerProperties) this.instanceManager
                .getterCallback("serverProperties");
    }

    private void setServerPropertiesField(ServerProperties pServerProperties) {
        if (!serverPropertiesManaged) {
            this.serverProperties = pServerProperties;
            return;
        }
        this.instanceManager
                .setterCallback("serverProperties", pServerProperties);
    }

    /**
     * Same routing rule, under the key "deploymentPlanDeployer"; getDeploymentPlansCount reads
     * through it.
     */
    private boolean deploymentPlanDeployerManaged;

    private IDeploymentPlanDeployer getDeploymentPlanDeployer() {
        if (!deploymentPlanDeployerManaged) {
            return this.deploymentPlanDeployer;
        }
        return (IDeploymentPlanDeployer) this.instanceManager
                .getterCallback("deploymentPlanDeployer");
    }

    private void setDeploymentPlanDeployerField(
            IDeploymentPlanDeployer pDeploymentPlanDeployer) {
        if (!deploymentPlanDeployerManaged) {
            this.deploymentPlanDeployer = pDeploymentPlanDeployer;
            return;
        }
        this.instanceManager.setterCallback("deploymentPlanDeployer",
                pDeploymentPlanDeployer);
    }

    /**
     * Constructor
     */
    public JOnASDeploymentPlan(InstanceManager im) {
        // Must come first: until it runs the manager is unset and every flag is false, so the
        // accessors below would only use plain fields.
        this.setComponentManager(im);
        // The constructor body is bracketed like the other methods, under its own key, only when
        // that key is registered.
        if (this.initCallback) {
            this.instanceManager
                    .entryCallback("$initorg_apache_felix_ipojo_InstanceManager");
        }
        this.setLogger(LogFactory.getLog(JOnASDeploymentPlan.class));
        // The null values go through the accessors, so a managed field is given its empty starting
        // value by the InstanceManager rather than by the plain field.
        this.setMbeanServerField(null);
        this.setServerPropertiesField(null);
        this.setDeploymentPlanDeployerField(null);
        if (this.initCallback) {
            this.instanceManager
                    .exitCallback(
                            "$initorg_apache_felix_ipojo_InstanceManager",
                            null);
        }
    }

    public void start() throws Exception {
        if (this.startCallback) {
            this.instanceManager.entryCallback("start");
        }
        try {
            // Reads the domain name and the server through accessors, so a null ServerProperties
            // or MBeanServer throws here or below and lands in the catch.
            ObjectName objectName = JonasObjectName
                    .deploymentPlan(this.getServerProperties().getDomainName());
            // Register the MBean
            this.getMbeanServer().registerMBean(this, objectName);
        } catch (Exception e) {
            // Any failure is logged and not rethrown, so start returns normally and the exit
            // callback still runs.
            this.getLogger().error("MBean registration error, {0}", e);
        }
        if (this.startCallback) {
            this.instanceManager.exitCallback("start", null);
        }
    }

    public void stop() throws ServiceException {
        if (this.stopCallback) {
            this.instanceManager.entryCallback("stop");
        }
        // Unregister this mbean
        if (this.getMbeanServer() != null) {
            try {
                // Rebuilds the same name from the domain as start did, so it matches only if the
                // domain name has not changed between the two calls.
                ObjectName objectName = JonasObjectName
                        .deploymentPlan(this.getServerProperties()
                                .getDomainName());
                // A missing or already removed registration throws, which the catch only logs.
                this.getMbeanServer().unregisterMBean(objectName);
            } catch (Exception e) {
                this.getLogger().error("MBean unregistration error, {0}", e);
            }
        }
        if (this.stopCallback) {
            this.instanceManager.exitCallback("stop", null);
        }
    }

    /**
     * Stores the server through setMbeanServerField, so with a managed field the value goes to the
     * InstanceManager instead of the plain field.
     */
    public void setMBeanServer(MBeanServer mbeanServer) {
        if (this.setMBeanServerCallback) {
            this.instanceManager
                    .entryCallback("setMBeanServerjavax_management_MBeanServer");
        }
        this.setMbeanServerField(mbeanServer);
        if (this.setMBeanServerCallback) {
            this.instanceManager.exitCallback(
                    "setMBeanServerjavax_management_MBeanServer", null);
        }
    }

    public void setServerProperties(ServerProperties serverProperties) {
        if (this.setServerPropertiesCallback) {
            this.instanceManager
                    .entryCallback("setServerPropertiesorg_ow2_jonas_properties_ServerProperties");
        }
        // Routed through the accessor, so start and stop see this value through
        // getServerProperties.
        this.setServerPropertiesField(serverProperties);
        if (this.setServerPropertiesCallback) {
            this.instanceManager
                    .exitCallback(
                            "setServerPropertiesorg_ow2_jonas_properties_ServerProperties",
                            null);
        }
    }

    public void setDeploymentPlanDeployer(
            IDeploymentPlanDeployer planDeployer) {
        if (this.setDeploymentPlanDeployerCallback) {
            this.instanceManager
                    .entryCallback("setDeploymentPlanDeployerorg_ow2_util_plan_deployer_api_IDeploymentPlanDeployer");
        }
        // getDeploymentPlansCount reads this value back through getDeploymentPlanDeployer.
        this.setDeploymentPlanDeployerField(planDeployer);
        if (this.setDeploymentPlanDeployerCallback) {
            this.instanceManager
                    .exitCallback(
                            "setDeploymentPlanDeployerorg_ow2_util_plan_deployer_api_IDeploymentPlanDeployer",
                            null);
        }
    }

    /**
     * Needs a deployer to have been set first; the deployer's Integer is handed to exitCallback as
     * the result before being returned unchanged.
     */
    public Integer getDeploymentPlansCount() {
        if (this.getDeploymentPlansCountCallback) {
            this.instanceManager.entryCallback("getDeploymentPlansCount");
        }
        Integer returnedObj = this.getDeploymentPlanDeployer()
                .getDeploymentPlansCount();
        if (this.getDeploymentPlansCountCallback) {
            this.instanceManager.exitCallback("getDeploymentPlansCount",
                    returnedObj);
        }
        return returnedObj;
    }

    private void setComponentManager(InstanceManager im) {
        this.instanceManager = im;
        // A null set means no field is managed, so those flags stay false and all fields are used
        // directly.
        Set managedFields = this.instanceManager.getRegistredFields();
        if (managedFields != null) {
            if (managedFields.contains("deploymentPlanDeployer")) {
                this.deploymentPlanDeployerManaged = true;
            }
            if (managedFields.contains("serverProperties")) {
                this.serverPropertiesManaged = true;
            }
            if (managedFields.contains("mbeanServer")) {
                this.mbeanServerManaged = true;
            }
            if (managedFields.contains("logger")) {
                this.loggerManaged = true;
            }
        }
        // Method keys are the method name followed by its parameter types' qualified names with
        // dots turned into underscores, for example setMBeanServer(MBeanServer) gives
        // "setMBeanServerjavax_management_MBeanServer", while start takes nothing and is just
        // "start".
        Set managedMethods = this.instanceManager
                .getRegistredMethods();
        if (managedMethods != null) {
            if (managedMethods
                    .contains("$initorg_apache_felix_ipojo_InstanceManager")) {
                this.initCallback = true;
            }
            if (managedMethods.contains("start")) {
                this.startCallback = true;
            }
            if (managedMethods.contains("stop")) {
                this.stopCallback = true;
            }
            if (managedMethods
                    .contains("setMBeanServerjavax_management_MBeanServer")) {
                this.setMBeanServerCallback = true;
            }
            if (managedMethods
                    .contains("setServerPropertiesorg_ow2_jonas_properties_ServerProperties")) {
                this.setServerPropertiesCallback = true;
            }
            if (managedMethods
                    .contains("setDeploymentPlanDeployerorg_ow2_util_plan_deployer_api_IDeploymentPlanDeployer")) {
                this.setDeploymentPlanDeployerCallback = true;
            }
            if (managedMethods.contains("getDeploymentPlansCount")) {
                this.getDeploymentPlansCountCallback = true;
            }
        }
    }

    /**
     * Returns the stored InstanceManager as the component instance; it is null only if
     * setComponentManager was given null.
     */
    public ComponentInstance getComponentInstance() {
        return this.instanceManager;
    }

}
