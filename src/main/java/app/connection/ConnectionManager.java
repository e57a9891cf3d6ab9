package app.connection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The client connections by key. */
public final class ConnectionManager {
    public final Map<ClientKey, ClientConnection> clientsByKey = new ConcurrentHashMap<>();
}
