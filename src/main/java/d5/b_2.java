package d5;

/** A cache of rendered animation frames. */
public interface b_2 {
}
