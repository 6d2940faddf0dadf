/*
 * Fills WheelDialog's appUtils field by calling the provider's get each time members are injected.
 */
package com.evnotec.messenger.views.utils;

import com.evnotec.messenger.utils.AppUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WheelDialog_MembersInjector implements MembersInjector<WheelDialog> {
    private final Provider<AppUtils> appUtilsProvider;

    public WheelDialog_MembersInjector(Provider<AppUtils> appUtilsProvider) {
        this.appUtilsProvider = appUtilsProvider;
    }

    @Override
    public void injectMembers(WheelDialog instance) {
        // A null instance throws NullPointerException; injectAppUtils below makes the same
        // assignment without this check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.appUtils = appUtilsProvider.get();
        }
    }

    public static MembersInjector<WheelDialog> create(Provider<AppUtils> appUtilsProvider) {
        return new WheelDialog_MembersInjector(appUtilsProvider);
    }

    public static void injectAppUtils(WheelDialog instance, Provider<AppUtils> appUtilsProvider) {
        instance.appUtils = appUtilsProvider.get();
    }
}
