/*
 * One slot per LocationPrecision constant: MEDIUM maps to 1, HIGH to 2, and any other constant
 * keeps Java's default 0.
 */
package com.lordeza.android.service.location;

/**
 * Maps {@link LocationService.LocationPrecision} constants to switch case indices.
 */
public final class LocationPrioritySwitchMap {
  public static final int[] PRIORITY_SWITCH_MAP = new int[LocationService.LocationPrecision.values().length];

  static {
    PRIORITY_SWITCH_MAP[LocationService.LocationPrecision.MEDIUM.ordinal()] = 1;
    PRIORITY_SWITCH_MAP[LocationService.LocationPrecision.HIGH.ordinal()] = 2;
  }
}
