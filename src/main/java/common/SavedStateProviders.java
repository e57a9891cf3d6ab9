package common;

import java.util.LinkedHashMap;

/** The saved-state providers by key; also the lock for them. */
public final class SavedStateProviders extends LinkedHashMap<String, Object> {
}
