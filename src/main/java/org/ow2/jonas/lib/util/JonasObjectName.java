package org.ow2.jonas.lib.util;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Object names of the server's MBeans.
 */
public final class JonasObjectName {

    /**
     * Utility class.
     */
    private JonasObjectName() {
    }

    /**
     * @param domainName the management domain
     * @return the name of the repository service MBean
     * @throws MalformedObjectNameException if the domain makes no valid name
     */
    public static ObjectName repository(final String domainName) throws MalformedObjectNameException {
        return new ObjectName(domainName + ":type=service,name=repository");
    }

    /**
     * @param domainName the management domain
     * @return the name of the deployment plan service MBean
     * @throws MalformedObjectNameException if the domain makes no valid name
     */
    public static ObjectName deploymentPlan(final String domainName) throws MalformedObjectNameException {
        return new ObjectName(domainName + ":type=service,name=deploymentPlan");
    }
}
