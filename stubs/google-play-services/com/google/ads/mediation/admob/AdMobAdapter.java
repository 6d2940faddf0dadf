/*
 * Stand-in for Google AdMob (not served by the registry; not rebuilt): no ad is ever fetched,
 * shown or paid for. Only the members this app calls. See stubs/README.md.
 */
package com.google.ads.mediation.admob;

/** Key of the AdMob network extras in an AdRequest. */
public final class AdMobAdapter {
}
