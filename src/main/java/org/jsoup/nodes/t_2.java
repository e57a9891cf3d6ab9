package org.jsoup.nodes;

import java.util.Iterator;

/** Iterates over root and its descendants of the given node class, in document order. */
public final class t_2 implements Iterator<Node> {
    private final Iterator<? extends Node> iterator;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public t_2(l_2 root, Class type) {
        this.iterator = new NodeIterator(root.node, type);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Node next() {
        return iterator.next();
    }
}
