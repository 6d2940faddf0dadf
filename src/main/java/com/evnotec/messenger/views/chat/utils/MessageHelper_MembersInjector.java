/*
 * Fills the groupApi, messageApi and appUtils fields of a MessageHelper from three providers.
 * injectMembers sets all three in one call and throws NullPointerException for a null instance.
 * The static inject methods each set one field from a given provider, without that check. create
 * does the same as the constructor.
 */
package com.evnotec.messenger.views.chat.utils;

import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.utils.AppUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageHelper_MembersInjector implements MembersInjector<MessageHelper> {
    private final Provider<GroupApi> groupApiProvider;
    private final Provider<MessageApi> messageApiProvider;
    private final Provider<AppUtils> appUtilsProvider;

    /**
     * Keeps the providers rather than their values, so each injection asks them for a value at
     * that moment.
     */
    public MessageHelper_MembersInjector(Provider<GroupApi> groupApiProvider, Provider<MessageApi> messageApiProvider, Provider<AppUtils> appUtilsProvider) {
        this.groupApiProvider = groupApiProvider;
        this.messageApiProvider = messageApiProvider;
        this.appUtilsProvider = appUtilsProvider;
    }

    public static MembersInjector<MessageHelper> create(Provider<GroupApi> groupApiProvider, Provider<MessageApi> messageApiProvider, Provider<AppUtils> appUtilsProvider) {
        return new MessageHelper_MembersInjector(groupApiProvider, messageApiProvider, appUtilsProvider);
    }

    @Override
    public void injectMembers(MessageHelper instance) {
        // Rejects null before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.groupApi = this.groupApiProvider.get();
            instance.messageApi = this.messageApiProvider.get();
            instance.appUtils = this.appUtilsProvider.get();
        }
    }

    public static void injectGroupApi(MessageHelper instance, Provider<GroupApi> groupApiProvider) {
        instance.groupApi = groupApiProvider.get();
    }

    public static void injectMessageApi(MessageHelper instance, Provider<MessageApi> messageApiProvider) {
        instance.messageApi = messageApiProvider.get();
    }

    public static void injectAppUtils(MessageHelper instance, Provider<AppUtils> appUtilsProvider) {
        instance.appUtils = appUtilsProvider.get();
    }
}
