package app.text;

/** Decodes UTF-8 from flat buffers; instance is the shared instance. */
public class Utf8Decoder {
    public static Utf8Decoder instance;
}
