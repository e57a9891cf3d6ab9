package org.jsoup.parser;

/** A parser (jsoup Parser). */
public class f {
    public final Parser parser;

    public f(Parser parser) {
        this.parser = parser;
    }

    public f(b_2 treeBuilder) {
        this(new Parser(treeBuilder.builder));
    }
}
