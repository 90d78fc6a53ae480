// Stand-in for the component container's API (iPOJO-style): the instance manager of a component.
// It holds the managed fields' values; the container's method handlers are not rebuilt.
package org.apache.felix.ipojo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Manages the fields and methods of one component instance.
 */
public class InstanceManager implements ComponentInstance {

    /**
     * Names of the managed fields.
     */
    private final Set<String> fields;

    /**
     * Ids of the managed methods.
     */
    private final Set<String> methods;

    /**
     * Values of the managed fields.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();

    /**
     * @param fields names of the managed fields, or null
     * @param methods ids of the managed methods, or null
     */
    public InstanceManager(final Set<String> fields, final Set<String> methods) {
        this.fields = fields;
        this.methods = methods;
    }

    /**
     * @return names of the managed fields
     */
    public Set<String> getRegistredFields() {
        return fields;
    }

    /**
     * @return ids of the managed methods
     */
    public Set<String> getRegistredMethods() {
        return methods;
    }

    /**
     * @param fieldName a managed field
     * @return its value
     */
    public Object getterCallback(final String fieldName) {
        return values.get(fieldName);
    }

    /**
     * @param fieldName a managed field
     * @param value its new value
     */
    public void setterCallback(final String fieldName, final Object value) {
        values.put(fieldName, value);
    }

    /**
     * Entry of a managed method: the container's handlers would be told here; there are none.
     * @param methodId the method id
     */
    public void entryCallback(final String methodId) {
    }

    /**
     * Exit of a managed method: the container's handlers would be told here; there are none.
     * @param methodId the method id
     * @param result the returned value
     */
    public void exitCallback(final String methodId, final Object result) {
    }
}
