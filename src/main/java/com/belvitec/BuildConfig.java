package com.belvitec;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
