package de.brironor;

/**
 * The Class BuildConfig.
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
}
