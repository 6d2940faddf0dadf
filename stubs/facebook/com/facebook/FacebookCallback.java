/*
 * Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt): login hands out a local
 * token through an activity result and reaches no server. See stubs/README.md.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
