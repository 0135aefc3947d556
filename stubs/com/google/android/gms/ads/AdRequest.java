package com.google.android.gms.ads;

/**
 * Plain stand-in for the Google Mobile Ads SDK (not served): an ad request with no targeting.
 */
public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
