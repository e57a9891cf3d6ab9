package hooks;

/** Visits a document node at a depth. */
public interface ValueHook {
    void f(int depth, org.jsoup.nodes.s_2 node);
}
