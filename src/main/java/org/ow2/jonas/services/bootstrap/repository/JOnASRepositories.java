package org.ow2.jonas.services.bootstrap.repository;

import java.io.File;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.felix.ipojo.ComponentInstance;
import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.ipojo.Pojo;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.ow2.jonas.lib.bootstrap.JProp;
import org.ow2.jonas.lib.util.JonasObjectName;
import org.ow2.jonas.properties.ServerProperties;
import org.ow2.util.log.Log;
import org.ow2.util.log.LogFactory;
import org.ow2.util.plan.bindings.exceptions.InvalidRepositoryException;
import org.ow2.util.plan.bindings.repository.ExtendedRepository;
import org.ow2.util.plan.bindings.repository.Repositories;
import org.ow2.util.plan.bindings.repository.Repository;
import org.ow2.util.plan.bindings.repository.RepositoryKind;
import org.ow2.util.plan.deployer.api.IRepositoryDeployer;
import org.ow2.util.plan.reader.repository.IRepositoryDataReader;
import org.ow2.util.plan.repository.api.IRepositoryManager;
import org.ow2.util.plan.repository.api.RepositoryIdCollisionException;

/**
 * Registers the local and the initial repositories and exposes them through an MBean.
 */
public class JOnASRepositories implements JOnASRepositoriesMBean, Pojo {
    /*
     * IPOJO Declaration : _logger
     */
    private Log logger;

    /**
     * Get the value of field 'logger'
     * @return field's value
     */
    private Log _getlogger() {
        // When the field is not registered with the instance manager, the plain field is the
        // value. Otherwise the value comes from the manager's getter callback, and the field
        // itself is not read.
        if (!this._Flogger) {
            return this.logger;
        }
        return (Log) this._cm.getterCallback("logger");
    }


    /**
     * Set the value of field 'logger'
     * @param p the value of logger
     */
    private void _setlogger(final Log p) {
        // This mirrors the getter: a registered field is written through the manager's setter
        // callback and the local field is left untouched.
        if (!this._Flogger) {
            this.logger = p;
        } else {
            this._cm.setterCallback("logger", p);
        }
    }

    /*
     * IPOJO Declaration : _serverProperties
     */
    private ServerProperties serverProperties;

    /**
     * Get the value of field 'serverProperties'
     * @return field's value
     */
    private ServerProperties _getserverProperties() {
        if (!this._FserverProperties) {
            return this.serverProperties;
        }
        return (ServerProperties) this._cm.getterCallback("serverProperties");
    }


    /**
     * Set the value of field 'serverProperties'
     * @param p the value of serverProperties
     */
    private void _setserverProperties(final ServerProperties p) {
        if (!this._FserverProperties) {
            this.serverProperties = p;
        } else {
            this._cm.setterCallback("serverProperties", p);
        }
    }

    /*
     * IPOJO Declaration : _repositoryManager
     */
    private IRepositoryManager repositoryManager;

    /**
     * Get the value of field 'repositoryManager'
     * @return field's value
     */
    private IRepositoryManager _getrepositoryManager() {
        if (!this._FrepositoryManager) {
            return this.repositoryManager;
        }
        return (IRepositoryManager) this._cm.getterCallback("repositoryManager");
    }


    /**
     * Set the value of field 'repositoryManager'
     * @param p the value of repositoryManager
     */
    private void _setrepositoryManager(final IRepositoryManager p) {
        if (!this._FrepositoryManager) {
            this.repositoryManager = p;
        } else {
            this._cm.setterCallback("repositoryManager", p);
        }
    }

    /*
     * IPOJO Declaration : _configurationAdmin
     */
    private ConfigurationAdmin configurationAdmin;

    /**
     * Get the value of field 'configurationAdmin'
     * @return field's value
     */
    private ConfigurationAdmin _getconfigurationAdmin() {
        if (!this._FconfigurationAdmin) {
            return this.configurationAdmin;
        }
        return (ConfigurationAdmin) this._cm.getterCallback("configurationAdmin");
    }


    /**
     * Set the value of field 'configurationAdmin'
     * @param p the value of configurationAdmin
     */
    private void _setconfigurationAdmin(final ConfigurationAdmin p) {
        if (!this._FconfigurationAdmin) {
            this.configurationAdmin = p;
        } else {
            this._cm.setterCallback("configurationAdmin", p);
        }
    }

    /*
     * IPOJO Declaration : _mbeanServer
     */
    private MBeanServer mbeanServer;

    /**
     * Get the value of field 'mbeanServer'
     * @return field's value
     */
    private MBeanServer _getmbeanServer() {
        if (!this._FmbeanServer) {
            return this.mbeanServer;
        }
        return (MBeanServer) this._cm.getterCallback("mbeanServer");
    }


    /**
     * Set the value of field 'mbeanServer'
     * @param p the value of mbeanServer
     */
    private void _setmbeanServer(final MBeanServer p) {
        if (!this._FmbeanServer) {
            this.mbeanServer = p;
        } else {
            this._cm.setterCallback("mbeanServer", p);
        }
    }

    /*
     * IPOJO Declaration : _repositoryDeployer
     */
    private IRepositoryDeployer repositoryDeployer;

    /**
     * Get the value of field 'repositoryDeployer'
     * @return field's value
     */
    private IRepositoryDeployer _getrepositoryDeployer() {
        if (!this._FrepositoryDeployer) {
            return this.repositoryDeployer;
        }
        return (IRepositoryDeployer) this._cm.getterCallback("repositoryDeployer");
    }


    /**
     * Set the value of field 'repositoryDeployer'
     * @param p the value of repositoryDeployer
     */
    private void _setrepositoryDeployer(final IRepositoryDeployer p) {
        if (!this._FrepositoryDeployer) {
            this.repositoryDeployer = p;
        } else {
            this._cm.setterCallback("repositoryDeployer", p);
        }
    }

    /*
     * IPOJO Declaration : _repositoryReader
     */
    private IRepositoryDataReader repositoryReader;

    /**
     * Get the value of field 'repositoryReader'
     * @return field's value
     */
    private IRepositoryDataReader _getrepositoryReader() {
        if (!this._FrepositoryReader) {
            return this.repositoryReader;
        }
        return (IRepositoryDataReader) this._cm.getterCallback("repositoryReader");
    }


    /**
     * Set the value of field 'repositoryReader'
     * @param p the value of repositoryReader
     */
    private void _setrepositoryReader(final IRepositoryDataReader p) {
        if (!this._FrepositoryReader) {
            this.repositoryReader = p;
        } else {
            this._cm.setterCallback("repositoryReader", p);
        }
    }

    /**
     * The name of a system property to discover the location of the Maven2 Repository.
     */
    private static final String PROP_M2_LOCAL_REPOSITORY = "m2.repository";

    /**
     * The default location of the local maven2 repository, relative to the user's home directory.
     */
    private static final String PATH_DEFAULT_REPOSITORY = ".m2/repository";

    /**
     * File that contain the description of initial repositories.
     */
    private static final String CONFIG_FILE = "initial-repositories.xml";

    /*
     * IPOJO Declaration
     */
    // INSTANCE MANAGER
    /**
     * instance reference
     */
    private InstanceManager _cm;


    /**
     * Method callback flag
     */
    private boolean _M$initorg_apache_felix_ipojo_InstanceManager;

    /**
     * Method callback flag
     */
    private boolean _Mstart;

    /**
     * Method callback flag
     */
    private boolean _Mstop;

    /**
     * Method callback flag
     */
    private boolean _MgetRepositoryDeployablesCount;

    /**
     * Method callback flag
     */
    private boolean _MgetRepositoriesDescriptions;

    /**
     * Method callback flag
     */
    private boolean _MgetRepositoriesNumber;

    /**
     * Method callback flag
     */
    private boolean _MsetServerPropertiesorg_ow2_jonas_properties_ServerProperties;

    /**
     * Method callback flag
     */
    private boolean _MsetRepositoryManagerorg_ow2_util_plan_repository_api_IRepositoryManager;

    /**
     * Method callback flag
     */
    private boolean _MsetRepositoryDeployerorg_ow2_util_plan_deployer_api_IRepositoryDeployer;

    /**
     * Method callback flag
     */
    private boolean _MsetMBeanServerjavax_management_MBeanServer;

    /**
     * Method callback flag
     */
    private boolean _MsetRepositoryReaderorg_ow2_util_plan_reader_repository_IRepositoryDataReader;

    /**
     * Method callback flag
     */
    private boolean _MsetConfigurationAdminorg_osgi_service_cm_ConfigurationAdmin;

    /**
     * Method callback flag
     */
    private boolean _MaddLocalRepository;

    /**
     * Method callback flag
     */
    private boolean _MgetRepositoriesBundlesLocation;

    /**
     * Method callback flag
     */
    private boolean _MgetMaven2RepositoryLocation;


    /**
     * Constructor.
     * @param manager instance manager of this iPOJO instance
     */
    public JOnASRepositories(final InstanceManager manager) {
        // This must run first: the field setters below read the registration flags and the manager
        // reference that it fills in, and would otherwise store into plain fields even for fields
        // the manager has registered.
        _setComponentManager(manager);
        if (_M$initorg_apache_felix_ipojo_InstanceManager) {
            _cm.entryCallback("$initorg_apache_felix_ipojo_InstanceManager");
        }
        // All fields are assigned through their setters so that any field registered with the
        // instance manager has its value handed to the manager instead of kept locally.
        this._setlogger(LogFactory.getLog(JOnASRepositories.class));
        this._setserverProperties(null);
        this._setrepositoryManager(null);
        this._setconfigurationAdmin(null);
        this._setmbeanServer(null);
        this._setrepositoryReader(null);
        if (_M$initorg_apache_felix_ipojo_InstanceManager) {
            _cm.exitCallback("$initorg_apache_felix_ipojo_InstanceManager", null);
        }
    }

    /**
     * This method is invoked when the service is registered.
     * It adds the local and the declared initial repositories to the repository
     * manager and registers its MBean.
     * @throws Exception if something goes wrong
     */
    public void start()
            throws Exception {
        // The manager is told about entry and exit only for methods it registered. For void
        // methods the exit callback always receives a null result.
        if (_Mstart) {
            _cm.entryCallback("start");
        }

        // First, configure the Maven2 repository Fetcher
        Configuration conf = this._getconfigurationAdmin().getConfiguration("org.ow2.util.plan.fetcher", null);
        if (conf != null) {
            Dictionary<String, String> properties = new Hashtable<String, String>();
            // Only set the path to keep the default values.
            properties.put("local.repositories.base.dir", "repositories");
            conf.update(properties);
        }

        // Add local repository
        addLocalRepository();


        // Read Repositories
        Repositories repos = null;
        // The file is looked up only in the JOnAS configuration directory. If it is absent, repos
        // stays null and startup goes on with only the local repository.
        File configFile = new File(JProp.getConfDir(), CONFIG_FILE);
        if (configFile.exists()) {
            // A parse failure is logged and swallowed, so the server still starts. repos then
            // stays null, exactly as when the file is missing.
            try {
                repos = this._getrepositoryReader().readRepositories(configFile);
            } catch (Exception e) {
                this._getlogger().error("Exception while parsing the initial repositories file : {0}", e);
            }
        }

        // add repositories.
        if (repos != null) {
            // nb counts only the repositories the manager accepted. Entries rejected for a
            // duplicate id or as invalid are logged and skipped, and the loop moves on to the next
            // one.
            int nb = 0;
            for (Repository r : repos.getRepositories()) {
                try {
                    this._getrepositoryManager().addRepository(r);
                    nb++;
                } catch (RepositoryIdCollisionException e) {
                    this._getlogger().warn("Multiple repository with same id; id={0}", r.getId());
                } catch (InvalidRepositoryException e) {
                    this._getlogger().warn("Invalid repository with id {0}", r.getId());
                }
            }
            this._getlogger().debug("JOnAS started with {0} repositories.", nb);
        } else {
            this._getlogger().debug("JOnAS started with no repositories");
        }

        // MBean
        try {
            // The object name depends only on the domain name. stop() rebuilds it the same way, so
            // both must keep using the same domain for unregistration to find the MBean.
            ObjectName oname = JonasObjectName.repository(this._getserverProperties().getDomainName());
            this._getmbeanServer().registerMBean(this, oname);
        } catch (Exception e) {
            this._getlogger().error("MBean registration error, {0}", e);
        }
        if (_Mstart) {
            _cm.exitCallback("start", null);
        }
    }

    /**
     * This method is invoked when the service is unregistered.
     * It unregisters the MBean.
     * @throws Exception if something goes wrong
     */
    public void stop()
            throws Exception {
        if (_Mstop) {
            _cm.entryCallback("stop");
        }
        // MBean unregistration
        if (this._getmbeanServer() != null) {
            try {
                ObjectName oname = JonasObjectName.repository(this._getserverProperties().getDomainName());
                this._getmbeanServer().unregisterMBean(oname);
            } catch (Exception e) {
                this._getlogger().error("MBean unregistration error, {0}", e);
            }
        }
        if (_Mstop) {
            _cm.exitCallback("stop", null);
        }
    }


    /**
     * {@inheritDoc}
     * @see org.ow2.jonas.services.bootstrap.repository.JOnASRepositoriesMBean#getRepositoryDeployablesCount()
     */
    public Integer getRepositoryDeployablesCount() {
        if (_MgetRepositoryDeployablesCount) {
            _cm.entryCallback("getRepositoryDeployablesCount");
        }
        // The count is read from the deployer on every call and is not cached here.
        Integer returnInteger = this._getrepositoryDeployer().getDeployablesCount();
        if (_MgetRepositoryDeployablesCount) {
            _cm.exitCallback("getRepositoryDeployablesCount", returnInteger);
        }
        return returnInteger;
    }


    /**
     * {@inheritDoc}
     * @see org.ow2.jonas.services.bootstrap.repository.JOnASRepositoriesMBean#getRepositoriesDescriptions()
     */
    public List<String> getRepositoriesDescriptions() {
        if (_MgetRepositoriesDescriptions) {
            _cm.entryCallback("getRepositoriesDescriptions");
        }
        // A new list is built on each call from the repositories the manager holds at that moment.
        // Each entry is the repository's toString() value.
        List<String> desc = new ArrayList<String>();
        for (Repository r : this._getrepositoryManager()) {
            desc.add(r.toString());
        }
        if (_MgetRepositoriesDescriptions) {
            _cm.exitCallback("getRepositoriesDescriptions", desc);
        }
        return desc;
    }


    /**
     * {@inheritDoc}
     * @see org.ow2.jonas.services.bootstrap.repository.JOnASRepositoriesMBean#getRepositoriesNumber()
     */
    public Integer getRepositoriesNumber() {
        if (_MgetRepositoriesNumber) {
            _cm.entryCallback("getRepositoriesNumber");
        }
        // This is read live from the manager, so it includes the local repository and every
        // accepted repository from the initial file.
        Integer returnInteger = this._getrepositoryManager().getRepositoryCount();
        if (_MgetRepositoriesNumber) {
            _cm.exitCallback("getRepositoriesNumber", returnInteger);
        }
        return returnInteger;
    }

    /**
     * Dependency injection
     *
     * @param serverProperties the server properties
     */
    public void setServerProperties(final ServerProperties serverProperties) {
        if (_MsetServerPropertiesorg_ow2_jonas_properties_ServerProperties) {
            _cm.entryCallback("setServerPropertiesorg_ow2_jonas_properties_ServerProperties");
        }
        this._setserverProperties(serverProperties);
        if (_MsetServerPropertiesorg_ow2_jonas_properties_ServerProperties) {
            _cm.exitCallback("setServerPropertiesorg_ow2_jonas_properties_ServerProperties", null);
        }
    }

    /**
     * Dependency injection
     *
     * @param manager the repository manager
     */
    public void setRepositoryManager(final IRepositoryManager manager) {
        if (_MsetRepositoryManagerorg_ow2_util_plan_repository_api_IRepositoryManager) {
            _cm.entryCallback("setRepositoryManagerorg_ow2_util_plan_repository_api_IRepositoryManager");
        }
        this._setrepositoryManager(manager);
        if (_MsetRepositoryManagerorg_ow2_util_plan_repository_api_IRepositoryManager) {
            _cm.exitCallback("setRepositoryManagerorg_ow2_util_plan_repository_api_IRepositoryManager", null);
        }
    }

    /**
     * Dependency injection
     *
     * @param repositoryDeployer the repository deployer
     */
    public void setRepositoryDeployer(final IRepositoryDeployer repositoryDeployer) {
        if (_MsetRepositoryDeployerorg_ow2_util_plan_deployer_api_IRepositoryDeployer) {
            _cm.entryCallback("setRepositoryDeployerorg_ow2_util_plan_deployer_api_IRepositoryDeployer");
        }
        this._setrepositoryDeployer(repositoryDeployer);
        if (_MsetRepositoryDeployerorg_ow2_util_plan_deployer_api_IRepositoryDeployer) {
            _cm.exitCallback("setRepositoryDeployerorg_ow2_util_plan_deployer_api_IRepositoryDeployer", null);
        }
    }

    /**
     * Dependency injection
     *
     * @param mbeanServer the MBean Server (injected by ipojo)
     */
    public void setMBeanServer(final MBeanServer mbeanServer) {
        if (_MsetMBeanServerjavax_management_MBeanServer) {
            _cm.entryCallback("setMBeanServerjavax_management_MBeanServer");
        }
        this._setmbeanServer(mbeanServer);
        if (_MsetMBeanServerjavax_management_MBeanServer) {
            _cm.exitCallback("setMBeanServerjavax_management_MBeanServer", null);
        }
    }

    /**
     * DI.
     *
     * @param repositoryReader the IRepositoryDataReader.
     */
    public void setRepositoryReader(final IRepositoryDataReader repositoryReader) {
        if (_MsetRepositoryReaderorg_ow2_util_plan_reader_repository_IRepositoryDataReader) {
            _cm.entryCallback("setRepositoryReaderorg_ow2_util_plan_reader_repository_IRepositoryDataReader");
        }
        this._setrepositoryReader(repositoryReader);
        if (_MsetRepositoryReaderorg_ow2_util_plan_reader_repository_IRepositoryDataReader) {
            _cm.exitCallback("setRepositoryReaderorg_ow2_util_plan_reader_repository_IRepositoryDataReader", null);
        }
    }

    /**
     * DI.
     *
     * @param configurationAdmin the new ConfigurationAdmin to set.
     */
    public void setConfigurationAdmin(final ConfigurationAdmin configurationAdmin) {
        if (_MsetConfigurationAdminorg_osgi_service_cm_ConfigurationAdmin) {
            _cm.entryCallback("setConfigurationAdminorg_osgi_service_cm_ConfigurationAdmin");
        }
        this._setconfigurationAdmin(configurationAdmin);
        if (_MsetConfigurationAdminorg_osgi_service_cm_ConfigurationAdmin) {
            _cm.exitCallback("setConfigurationAdminorg_osgi_service_cm_ConfigurationAdmin", null);
        }
    }

    /**
     * Add the local repository to the repository manager.
     */
    private void addLocalRepository() {
        if (_MaddLocalRepository) {
            _cm.entryCallback("addLocalRepository");
        }
        /*
         * If the JVM is set to run as a private developer server, then just use the default repository where JOnAS code has
         * been installed, which is Maven2 repository. Otherwise, when running as a regular server, use JOnAS bundles
         * repository.
         */
        boolean bDeveloper = Boolean.getBoolean("jonas.developer");

        // Both modes use the Maven 2 layout. Only the id and the base directory differ.
        Repository local = new ExtendedRepository();
        local.setType(RepositoryKind.MAVEN_2);

        String repository = null;

        if (bDeveloper) {
            local.setId("Maven2 local repository");
            repository = getMaven2RepositoryLocation();
        } else {
            local.setId("JOnAS bundles repository");
            repository = getRepositoriesBundlesLocation();
        }

        local.setUrl("file://" + repository);

        // A rejected local repository is logged as an error and not thrown, so start() goes on to
        // read the initial repositories anyway.
        try {
            this._getrepositoryManager().addRepository(local);
        } catch (RepositoryIdCollisionException e) {
            this._getlogger().error("Cannot add repository {0}, it already exists", local);
        } catch (InvalidRepositoryException e) {
            this._getlogger().error("Invalid repository {0}", local);
        }
        if (_MaddLocalRepository) {
            _cm.exitCallback("addLocalRepository", null);
        }
    }


    /**
     * Compute jonas repositories location.
     *
     * @return a string representing the root repositories location without a trailing File.separator
     */
    private String getRepositoriesBundlesLocation() {
        if (_MgetRepositoriesBundlesLocation) {
            _cm.entryCallback("getRepositoriesBundlesLocation");
        }
        String jonasRoot = JProp.getJonasRoot();
        // For a JOnAS root of /opt/jonas on a '/' separator system, this is
        // /opt/jonas/repositories/bundles, with no trailing separator.
        String repository = jonasRoot + File.separator + "repositories" + File.separator + "bundles";
        if (_MgetRepositoriesBundlesLocation) {
            _cm.exitCallback("getRepositoriesBundlesLocation", repository);
        }
        return repository;
    }


    /**
     * Returns the location on the local disk of the directory holding the Maven2 repository. The location is either
     * deducted from a system property or guessed from the user.home system property.
     *
     * @return the location on the local disk of the directory holding the Maven2 repository.
     */
    private String getMaven2RepositoryLocation() {
        if (_MgetMaven2RepositoryLocation) {
            _cm.entryCallback("getMaven2RepositoryLocation");
        }
        /*
         * Maven2 repository. If a system property has been set to discover the Maven2 repository location, use it.
         */
        String maven2Repository = System.getProperty(PROP_M2_LOCAL_REPOSITORY);
        // The m2.repository system property wins whenever it is set, even to an empty string. Only
        // when it is absent is the location derived from user.home.
        if (null == maven2Repository) {
            /*
             * No repository location indicated in the system properties. Let's try to guess the location of the Maven2
             * repository from the user's home directory.
             */
            String userHome = System.getProperty("user.home");

            // For a user.home of /home/u on a '/' separator system, this is
            // /home/u/.m2/repository. The default path constant always uses '/' inside it,
            // whatever the platform separator is.
            maven2Repository = userHome + File.separator + PATH_DEFAULT_REPOSITORY;
        }
        if (_MgetMaven2RepositoryLocation) {
            _cm.exitCallback("getMaven2RepositoryLocation", maven2Repository);
        }
        return maven2Repository;
    }

    /**
     * Flags are set once, at construction. Any field or method absent from the manager's sets, or
     * all of them when a set is null, keeps its flag false. Its accessors then use the plain field
     * and no entry or exit callbacks are made for it.
     */
    private void _setComponentManager(InstanceManager cm) {
        _cm = cm;
        Set set = _cm.getRegistredFields();
        if (set != null) {
            if (set.contains("CONFIG_FILE")) {
                _FCONFIG_FILE = true;
            }
            if (set.contains("repositoryReader")) {
                _FrepositoryReader = true;
            }
            if (set.contains("serverProperties")) {
                _FserverProperties = true;
            }
            if (set.contains("mbeanServer")) {
                _FmbeanServer = true;
            }
            if (set.contains("configurationAdmin")) {
                _FconfigurationAdmin = true;
            }
            if (set.contains("PATH_DEFAULT_REPOSITORY")) {
                _FPATH_DEFAULT_REPOSITORY = true;
            }
            if (set.contains("PROP_M2_LOCAL_REPOSITORY")) {
                _FPROP_M2_LOCAL_REPOSITORY = true;
            }
            if (set.contains("repositoryDeployer")) {
                _FrepositoryDeployer = true;
            }
            if (set.contains("repositoryManager")) {
                _FrepositoryManager = true;
            }
            if (set.contains("logger")) {
                _Flogger = true;
            }
        }
        set = _cm.getRegistredMethods();
        if (set != null) {
            if (set.contains("$initorg_apache_felix_ipojo_InstanceManager")) {
                _M$initorg_apache_felix_ipojo_InstanceManager = true;
            }
            if (set.contains("start")) {
                _Mstart = true;
            }
            if (set.contains("stop")) {
                _Mstop = true;
            }
            if (set.contains("getRepositoryDeployablesCount")) {
                _MgetRepositoryDeployablesCount = true;
            }
            if (set.contains("getRepositoriesDescriptions")) {
                _MgetRepositoriesDescriptions = true;
            }
            if (set.contains("getRepositoriesNumber")) {
                _MgetRepositoriesNumber = true;
            }
            if (set.contains("setServerPropertiesorg_ow2_jonas_properties_ServerProperties")) {
                _MsetServerPropertiesorg_ow2_jonas_properties_ServerProperties = true;
            }
            if (set.contains("setRepositoryManagerorg_ow2_util_plan_repository_api_IRepositoryManager")) {
                _MsetRepositoryManagerorg_ow2_util_plan_repository_api_IRepositoryManager = true;
            }
            if (set.contains("setRepositoryDeployerorg_ow2_util_plan_deployer_api_IRepositoryDeployer")) {
                _MsetRepositoryDeployerorg_ow2_util_plan_deployer_api_IRepositoryDeployer = true;
            }
            if (set.contains("setMBeanServerjavax_management_MBeanServer")) {
                _MsetMBeanServerjavax_management_MBeanServer = true;
            }
            if (set.contains("setRepositoryReaderorg_ow2_util_plan_reader_repository_IRepositoryDataReader")) {
                _MsetRepositoryReaderorg_ow2_util_plan_reader_repository_IRepositoryDataReader = true;
            }
            if (set.contains("setConfigurationAdminorg_osgi_service_cm_ConfigurationAdmin")) {
                _MsetConfigurationAdminorg_osgi_service_cm_ConfigurationAdmin = true;
            }
            if (set.contains("addLocalRepository")) {
                _MaddLocalRepository = true;
            }
            if (set.contains("getRepositoriesBundlesLocation")) {
                _MgetRepositoriesBundlesLocation = true;
            }
            if (set.contains("getMaven2RepositoryLocation")) {
                _MgetMaven2RepositoryLocation = true;
            }
        }
    }



    /**
     * registred fields
     */
    /**
    * Registration flag
    */
    private boolean _FCONFIG_FILE;

    /**
    * Registration flag
    */
    private boolean _FrepositoryReader;

    /**
    * Registration flag
    */
    private boolean _FserverProperties;

    /**
    * Registration flag
    */
    private boolean _FmbeanServer;

    /**
    * Registration flag
    */
    private boolean _FconfigurationAdmin;

    /**
    * Registration flag
    */
    private boolean _FPATH_DEFAULT_REPOSITORY;

    /**
    * Registration flag
    */
    private boolean _FPROP_M2_LOCAL_REPOSITORY;

    /**
    * Registration flag
    */
    private boolean _FrepositoryDeployer;

    /**
    * Registration flag
    */
    private boolean _FrepositoryManager;

    /**
    * Registration flag
    */
    private boolean _Flogger;

    /**
     * The instance manager itself is returned as this object's component instance.
     */
    public ComponentInstance getComponentInstance() {
        return _cm;
    }

}
