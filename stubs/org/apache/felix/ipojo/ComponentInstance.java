// Stand-in for the component container's API (iPOJO-style): an instance created by the container.
package org.apache.felix.ipojo;

/**
 * A component instance managed by the container.
 */
public interface ComponentInstance {
}
