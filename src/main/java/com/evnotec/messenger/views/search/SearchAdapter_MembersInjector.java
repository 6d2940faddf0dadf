/*
 * Fills a SearchAdapter's appUtils and adMobHelper fields from two Dagger providers. injectMembers
 * sets both after a null check, while the static inject methods each set one field from a provider
 * the caller passes in. Both paths call get() once per field written.
 */
package com.evnotec.messenger.views.search;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.utils.AppUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchAdapter_MembersInjector implements MembersInjector<SearchAdapter> {
  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<AdMobHelper> adMobHelperProvider;

  public SearchAdapter_MembersInjector(
      Provider<AppUtils> appUtilsProvider, Provider<AdMobHelper> adMobHelperProvider) {
    this.appUtilsProvider = appUtilsProvider;
    this.adMobHelperProvider = adMobHelperProvider;
  }

  public static MembersInjector<SearchAdapter> create(
      Provider<AppUtils> appUtilsProvider, Provider<AdMobHelper> adMobHelperProvider) {
    return new SearchAdapter_MembersInjector(appUtilsProvider, adMobHelperProvider);
  }

  @Override
  public void injectMembers(SearchAdapter instance) {
    // A null target fails at once with a NullPointerException, before either provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appUtils = appUtilsProvider.get();
    instance.adMobHelper = adMobHelperProvider.get();
  }

  /**
   * The static form lets other code set just this field without building an injector; it does no
   * null check, so a null instance fails at the field write instead.
   */
  public static void injectAppUtils(
      SearchAdapter instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }

  public static void injectAdMobHelper(
      SearchAdapter instance, Provider<AdMobHelper> adMobHelperProvider) {
    instance.adMobHelper = adMobHelperProvider.get();
  }
}
