/*
 * Timer state type with no members of its own; everything comes from TimerState.
 */
package app.search;

import app.support.TimerState;

public final class SearchDebounceState extends TimerState {
}
