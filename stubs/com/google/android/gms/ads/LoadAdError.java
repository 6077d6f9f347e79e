// Stand-in for the ad service's load error: every load ends in one, since no ad is ever served.
package com.google.android.gms.ads;

/**
 * Holds no code or message, unlike the real class.
 */
public class LoadAdError {
}
