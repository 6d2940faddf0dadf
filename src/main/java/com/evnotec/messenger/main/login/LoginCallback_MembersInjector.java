/*
 * Implements Dagger's MembersInjector for LoginCallback: it keeps a Provider of
 * SharedPreferencesHelper and, on each injection, assigns the provider's current value to the
 * instance's sharedPreferencesHelper field.
 */
package com.evnotec.messenger.main.login;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginCallback_MembersInjector implements MembersInjector<LoginCallback> {
	private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

	public LoginCallback_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
		// Only checked with JVM assertions enabled; otherwise a null provider fails at the first
		// get.
		assert sharedPreferencesHelperProvider != null;
		this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
	}

	public static MembersInjector<LoginCallback> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
		return new LoginCallback_MembersInjector(sharedPreferencesHelperProvider);
	}

	@Override
	public void injectMembers(LoginCallback instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
	}

	/**
	 * Skips injectMembers' null check, so a null instance fails on the field write instead.
	 */
	public static void injectSharedPreferencesHelper(LoginCallback instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
		instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
	}
}
