package com.tallalia.dsad;

/**
 * Interstitial callbacks. AdManager holds a field of this type but calls none of its members.
 */
public interface DsADInterstitialListener {
}
