/*
 * Supplies a SearchResultAdapter's appUtils field from a Provider, either through a
 * MembersInjector instance or through the static injectAppUtils helper.
 */
package com.evnotec.messenger.views.appSearchResult;

import com.evnotec.messenger.utils.AppUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultAdapter_MembersInjector implements MembersInjector<SearchResultAdapter> {
  private final Provider<AppUtils> appUtilsProvider;

  public SearchResultAdapter_MembersInjector(Provider<AppUtils> appUtilsProvider) {
    this.appUtilsProvider = appUtilsProvider;
  }

  public static MembersInjector<SearchResultAdapter> create(Provider<AppUtils> appUtilsProvider) {
    return new SearchResultAdapter_MembersInjector(appUtilsProvider);
  }

  @Override
  public void injectMembers(SearchResultAdapter instance) {
    // A null instance is rejected with a NullPointerException that carries a descriptive message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appUtils = appUtilsProvider.get();
  }

  /**
   * Writes the field directly and does no null check on instance.
   */
  public static void injectAppUtils(SearchResultAdapter instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }
}
