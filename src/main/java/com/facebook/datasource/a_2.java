package com.facebook.datasource;

/** AbstractDataSource, with g isFinished, c getProgress, a close. */
public abstract class a_2<T> extends AbstractDataSource<T> {
    public boolean g() {
        return isFinished();
    }

    public float c() {
        return getProgress();
    }

    public boolean a() {
        return close();
    }
}
