package com.norlavo.smscasterfree;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
