/*
 * Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt): login hands out a local
 * token through an activity result and reaches no server. See stubs/README.md.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Login starts an activity for result whose intent already carries the token; the result, handed
 * to the CallbackManager, reports success with that token, or a cancel.
 */
public class LoginManager {

    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_TOKEN = "com.facebook.stand_in.TOKEN";
    public static final String ACTION_LOGIN = "com.facebook.stand_in.LOGIN";

    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new HashMap<>();
    private AccessToken currentToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are ignored here.
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_TOKEN, "facebook-stand-in-" + UUID.randomUUID());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        currentToken = null;
    }

    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        // Anything but an OK result carrying a token counts as a cancel; onError is never called
        // here, unlike the SDK.
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_TOKEN) != null) {
            currentToken = new AccessToken(data.getStringExtra(EXTRA_TOKEN));
            callback.onSuccess(new LoginResult(currentToken));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
