package selector;

/** An application picked in a selector, handed to the action that opens its settings. */
public class SelectorApp {
}
