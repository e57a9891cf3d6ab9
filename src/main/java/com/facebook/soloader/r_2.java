package com.facebook.soloader;

/** A place native libraries are loaded from. */
public abstract class r_2 {
}
