package app.text;

/** Decodes UTF-8 from flat buffers; g is the shared instance. */
public class u_2 {
    public static u_2 g;
}
