package com.norroza.Thepishpirik;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
