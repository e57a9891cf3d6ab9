package session;

import java.util.HashSet;

/**
 * Hosts of the protection list, kept for the whole process.
 */
public final class SessionState {
    public static final HashSet<String> entries = new HashSet<>();

    private SessionState() {
    }
}
