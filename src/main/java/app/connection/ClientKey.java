package app.connection;

/** The key of an API client. */
public final class ClientKey {
}
