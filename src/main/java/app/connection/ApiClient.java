package app.connection;

/** An API client: requiresSignIn() tells whether it needs to sign in. */
public interface ApiClient {
    boolean requiresSignIn();
}
