// Stand-in for the component container's API (iPOJO-style): a class the container manipulates.
package org.apache.felix.ipojo;

/**
 * Implemented by the classes that the container manages.
 */
public interface Pojo {

    /**
     * @return the instance that manages this object
     */
    ComponentInstance getComponentInstance();
}
