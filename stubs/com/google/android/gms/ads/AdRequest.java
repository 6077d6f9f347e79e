// Stand-in for the ad service's request: it carries nothing, since no ad is ever served.
package com.google.android.gms.ads;

/**
 * The builder here has no setters, unlike the library's, which takes keywords and extras.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
