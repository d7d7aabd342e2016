package com.c.a.c;

/**
 * Stand-in for the download library's failure (its obfuscated name kept, as callers use it).
 */
public class b_2 extends Exception {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
