// Stand-in for the deployment-plan library's API: a repository binding.
package org.ow2.util.plan.bindings.repository;

/**
 * A repository of deployables, known by its id, its kind and its url.
 */
public class Repository {

    /**
     * Id.
     */
    private String id;

    /**
     * Kind.
     */
    private RepositoryKind type;

    /**
     * Url.
     */
    private String url;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * @param type the kind
     */
    public void setType(final RepositoryKind type) {
        this.type = type;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url
     */
    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Repository[id=" + id + ", type=" + type + ", url=" + url + "]";
    }
}
