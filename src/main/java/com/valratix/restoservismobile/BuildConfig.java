package com.valratix.restoservismobile;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
