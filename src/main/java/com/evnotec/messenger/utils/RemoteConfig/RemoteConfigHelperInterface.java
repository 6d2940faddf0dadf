/*
 * Declares the single call that starts an asynchronous remote config fetch; RemoteConfigHelper
 * implements it.
 */
package com.evnotec.messenger.utils.RemoteConfig;

public interface RemoteConfigHelperInterface {
    void fetchRemoteValues();
}
