package com.c.a.d;

/**
 * Stand-in for the download library's result: field a is what was downloaded.
 */
public class h<T> {
    public final T a;

    public h(T a) {
        this.a = a;
    }
}
