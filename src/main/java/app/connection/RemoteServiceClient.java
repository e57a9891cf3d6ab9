package app.connection;

import java.util.Set;

/**
 * A client of a remote service: getRemoteService(account, scopes) gets the service,
 * disconnect(reason) disconnects.
 */
public abstract class RemoteServiceClient implements ApiClient {
    public Set scopes;

    public abstract void getRemoteService(Object accountAccessor, Set scopes);

    public abstract void disconnect(String reason);
}
