// Stand-in for the deployment-plan library's API: a repository binding with extensions.
package org.ow2.util.plan.bindings.repository;

/**
 * A repository that may carry more than the base binding.
 */
public class ExtendedRepository extends Repository {
}
