package callback;

import java.util.HashMap;
import java.util.function.Consumer;

import org.jsoup.nodes.Element;

/**
 * Consumer chosen by kind. Kind 4 puts a form input's name and value into the target map; inputs
 * without a name are skipped, as a browser skips them when it submits the form.
 */
public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public DispatchConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        Element input = (Element) o;
        String name = input.attr("name");
        if (!name.isEmpty()) {
            ((HashMap) target).put(name, input.attr("value"));
        }
    }
}
