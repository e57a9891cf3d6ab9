package hooks;

/** Visits a document node at a depth. */
public interface ValueHook {
    void visit(int depth, org.jsoup.nodes.s_2 node);
}
