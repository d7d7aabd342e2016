package com.c.a.d.a;

import com.c.a.d.h;

/**
 * Stand-in for the download library's callback, under its obfuscated names: a(total, current,
 * uploading) reports progress, a(error, message) a failure and a(result) the finished download.
 * Each is called on the main thread.
 */
public abstract class d<T> {
    public void a(long total, long current, boolean isUploading) {
    }

    public abstract void a(com.c.a.c.b_2 error, String message);

    public abstract void a(h<T> result);
}
