// Working replacement for the deployment-plan library's repository file reader.
package org.ow2.util.plan.reader.repository;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ow2.util.plan.bindings.repository.Repositories;
import org.ow2.util.plan.bindings.repository.Repository;
import org.ow2.util.plan.bindings.repository.RepositoryKind;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads &lt;repository&gt; elements with their &lt;id&gt;, &lt;type&gt; and &lt;url&gt; children.
 */
public class RepositoryDataReader implements IRepositoryDataReader {

    /**
     * {@inheritDoc}
     */
    public Repositories readRepositories(final File file) throws Exception {
        NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                .getElementsByTagName("repository");
        Repositories repositories = new Repositories();
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            Repository repository = new Repository();
            repository.setId(text(element, "id"));
            // An unknown or missing type makes valueOf throw.
            repository.setType(RepositoryKind.valueOf(text(element, "type")));
            repository.setUrl(text(element, "url"));
            repositories.getRepositories().add(repository);
        }
        return repositories;
    }

    /**
     * @param element a repository element
     * @param name the name of one of its children
     * @return the child's trimmed text, or null when there is no such child
     */
    private static String text(final Element element, final String name) {
        NodeList children = element.getElementsByTagName(name);
        return children.getLength() == 0 ? null : children.item(0).getTextContent().trim();
    }
}
