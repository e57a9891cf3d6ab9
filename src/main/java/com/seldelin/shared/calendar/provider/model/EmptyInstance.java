package com.seldelin.shared.calendar.provider.model;

/** A placeholder occurrence, for a day without events; it has no time zone to report. */
public class EmptyInstance extends Instance {
}
