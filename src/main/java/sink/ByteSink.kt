package sink

/** Where written bytes go. */
typealias ByteSink = java.io.OutputStream
