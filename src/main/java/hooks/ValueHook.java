package hooks;

import org.jsoup.nodes.Node;

/** Visits a document node at a depth. */
public interface ValueHook {
    void visit(int depth, Node node);
}
