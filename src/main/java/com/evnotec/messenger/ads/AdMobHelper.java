package com.evnotec.messenger.ads;

import android.content.Context;
import android.os.Bundle;

import com.evnotec.messenger.GDPR.GDPRHelper;
import com.evnotec.messenger.R;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * AdMob helper for initializing and displaying ads
 */

public class AdMobHelper {

    // Max number of interstitial ads that can be shown per session for free users
    public static final int ADS_PER_SESSION = 4;

    private SharedPreferencesHelper sharedPreferencesHelper;

    private AppUtils appUtils;

    private com.google.android.gms.ads.InterstitialAd interAd_tabContainer;

    private com.google.android.gms.ads.InterstitialAd interAd_addContacts;

    private AdView firstSearchAdView;

    /**
     * Loading starts inside the constructor, so both helpers must be usable here. The SDK is
     * initialised before any ad object is created.
     */
    public AdMobHelper(SharedPreferencesHelper sharedPreferencesHelper,
                       AppUtils appUtils,
                       Context context) {

        this.sharedPreferencesHelper = sharedPreferencesHelper;

        this.appUtils = appUtils;

        // Initialize Ads
        initMobileSdk(context);

        // Initialize Interstitial and request ads in advance
        initInterstitials(context);

        // Initialize first banner ad for search fragment
        initFirstSearchAdView(context);
    }

    // Setting up the Mobile Ads SDK
    private void initMobileSdk(Context context) {

        // Admob app id
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));
    }

    // Initializing interstitials for tab container and add contacts
    private void initInterstitials(Context context) {

        // Setting up two separate interstitials for tab container and add contacts
        interAd_tabContainer = new com.google.android.gms.ads.InterstitialAd(context);
        interAd_addContacts = new com.google.android.gms.ads.InterstitialAd(context);

        // Setting up Ad Units from the string resources
        interAd_tabContainer.setAdUnitId(context.getString(R.string.tab_container_interstitial));
        interAd_addContacts.setAdUnitId(context.getString(R.string.add_contacts_interstitial));

        // Setting ad listeners for both interstitials
        interAd_tabContainer.setAdListener(new CustomAdListener(context,
                interAd_tabContainer,
                this,
                sharedPreferencesHelper));

        interAd_addContacts.setAdListener(new CustomAdListener(context,
                interAd_addContacts,
                this,
                sharedPreferencesHelper));

        // Requesting Interstitials in advance
        requestNewInterstitial(context, interAd_tabContainer);
        requestNewInterstitial(context, interAd_addContacts);
    }

    // Set first banner ad for search fragment
    private void initFirstSearchAdView(Context context) {
        firstSearchAdView = new AdView(context);

        setUpSearchNativeAd(context, firstSearchAdView);
    }

    /**
     * Public so additional search banners get the same ad unit, size and consent extras.
     */
    public void setUpSearchNativeAd(Context context, AdView searchAdView) {

        // Setting the ad unit from the string resources
        searchAdView.setAdUnitId(context.getString(R.string.search_recyclerview));

        // Banner is having height of 100dp, while width is filling parent
        searchAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));

        // Loading the ad
        AdRequest adRequest= getAdRequest();

        searchAdView.loadAd(adRequest);
    }

    public AdRequest getAdRequest() {

        Bundle extras = new Bundle();

        // Check GDPR consent status
        ConsentStatus consentStatus = GDPRHelper.getConsentStatus();

        // Requesting non-personalized ads unless personalized ones were consented to
        if (!ConsentStatus.PERSONALIZED.equals(consentStatus)) {
            extras.putString("npa", "1");
        }

        // Building the ad request with the consent extras and test devices
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .addTestDevice("49AFE89BE4AF95498E897FD1692C623E")
                .addTestDevice("8F38D1FA8F4D7A418BD1F4D64341327D")
                .addTestDevice("AC48CFE13B1A0102157CD169FC8BBDDD")
                .addTestDevice("53EB2A24FCC9F8B1DBD744A99046F8EF")
                .addTestDevice("B188BBE115C41CD79626008E57CC128C")
                .addTestDevice("ADBB0D7A62417393482A3C2295373A1C")
                .build();

        return adRequest;
    }

    /**
     * Displays interstitial
     * @param context
     * @param interstitialAd
     */
    public void displayAd(Context context, InterstitialAd interstitialAd) {

        String userId = sharedPreferencesHelper.getUserID();

        boolean isUserPremium = sharedPreferencesHelper.getIsPremiumUser(userId);

        // User is premium ? Don't show the ad
        if (isUserPremium)
            return;

        // Interstitial consumed ?
        if (interstitialAd != null) {

            // Number of ads per session exceeded ?
            if (sharedPreferencesHelper.getAdCtForSession() >= ADS_PER_SESSION) {
            }

            // Are interstitials loaded ?
            else if (!interstitialAd.isLoaded()) {
            }

            // Displaying the ad if all the above is passed
            else {
                interstitialAd.show();
            }

            // Ad was already displayed so new ad needs to be loaded
            // checking is ad loaded
            if (!interstitialAd.isLoaded()) {
                requestNewInterstitial(context, interstitialAd);
            }
        }
    }

    /**
     * Loads interstitial ads
     * @param context
     * @param interstitialAd
     */
    public void requestNewInterstitial(Context context, InterstitialAd interstitialAd) {

        // Network connection available ?
        // Interstitial available ?
        // Number of ads per session not exceeded ?
        // Is ad already loaded ?
        if (!appUtils.isConnected(context)
                || interstitialAd == null
                || sharedPreferencesHelper.getAdCtForSession() >= ADS_PER_SESSION
                || interstitialAd.isLoaded()) {
        }

        // If all the above is passed attempt will be made to retrive user
        // premium status and to load the ad
        else {

            String userId = sharedPreferencesHelper.getUserID();

            boolean isUserPremium = sharedPreferencesHelper.getIsPremiumUser(userId);

            // Premium status is checked again at load time, so a user who became premium gets no
            // further requests.
            if (!isUserPremium) {

                AdRequest adRequest = getAdRequest();

                interstitialAd.loadAd(adRequest);
            }
        }

    }

    public InterstitialAd getInterAd_tabContainer() {
        return interAd_tabContainer;
    }

    public InterstitialAd getInterAd_addContacts() {
        return interAd_addContacts;
    }

    public AdView getFirstSearchAdView() {
        return firstSearchAdView;
    }

}
