package com.fenneno.callfilter;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
