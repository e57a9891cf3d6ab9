package com.google.android.material.internal;

/** Padding by relative edge: a start, b top, c end, d bottom. */
public final class l0 {
    public int a;
    public int b;
    public int c;
    public int d;

    public l0(int start, int top, int end, int bottom) {
        this.a = start;
        this.b = top;
        this.c = end;
        this.d = bottom;
    }
}
