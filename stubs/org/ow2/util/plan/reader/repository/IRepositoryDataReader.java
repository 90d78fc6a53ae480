// Stand-in for the deployment-plan library's API: the reader of repository description files.
package org.ow2.util.plan.reader.repository;

import java.io.File;

import org.ow2.util.plan.bindings.repository.Repositories;

/**
 * Reads the repositories that a file describes.
 */
public interface IRepositoryDataReader {

    /**
     * @param file the description file
     * @return its repositories
     * @throws Exception if the file can't be read
     */
    Repositories readRepositories(File file) throws Exception;
}
