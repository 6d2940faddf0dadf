/*
 * Within a fragment's lifecycle, onAttach first copies the domain, user id, account and user from
 * a BaseActivity host. onCreate then injects the helpers and falls back to preferences and
 * AppUtils for myID and uri when the host supplied none. onCreateView inflates the subclass layout
 * and binds it, and onDestroyView releases the binding. The uiHandler is marked valid in onResume
 * and invalid in onPause, where its pending work is dropped. The helper methods at the end forward
 * to the host cast to BaseActivity.
 */
package com.evnotec.messenger.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.utils.UiHandlerWithValidation;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Common base for fragments: injection, the current user taken from the hosting BaseActivity,
 * the layout of getContentView bound with ButterKnife, and a UI handler that is valid while the
 * fragment is resumed.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    protected SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    protected DatabaseHelper databaseHelper;
    @Inject
    protected AppUtils appUtils;
    @Inject
    protected NotificationBuilder notificationBuilder;
    @Inject
    protected EventBusHelper eventBusHelper;

    /**
     * Set to true in onCreate.
     */
    protected boolean isStateValid;
    protected UiHandlerWithValidation uiHandler;
    protected String uri;
    protected String myID;
    protected UserAccount myUserAccount;
    protected User userMe;
    protected View rootView;
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so values copied here take precedence. With a host that
        // is not a BaseActivity, all four stay null. Only myID and uri have a fallback in
        // onCreate; myUserAccount and userMe remain null.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            uri = activity.getUri();
            myID = activity.getMyID();
            myUserAccount = activity.getMyUserAccount();
            userMe = activity.getUserMe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStateValid = true;
        // The handler is created before injection and before any resume, so onResume always finds
        // it set.
        uiHandler = new UiHandlerWithValidation();
        ((Messenger) getActivity().getApplication()).getDependencyComponent().inject(this);
        // The fallback applies only when the host gave no value, for example when the host is not
        // a BaseActivity.
        if (myID == null) {
            myID = sharedPreferencesHelper.getUserID();
        }
        if (uri == null) {
            uri = appUtils.getDomain(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds it
        // itself.
        rootView = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        uiHandler.setValidState(true);
    }

    @Override
    public void onPause() {
        uiHandler.setValidState(false);
        // Passing null removes every pending callback and message, so nothing posted while resumed
        // runs after pause.
        uiHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null if onCreateView never ran, which is why it is checked before unbinding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * True while the fragment is added, shown and, inside a pager, the page in front.
     */
    public boolean isVisibleToUser() {
        return isAdded() && isVisible() && getUserVisibleHint();
    }

    /**
     * Casts the host to BaseActivity, so any other host throws ClassCastException. After detach,
     * getActivity is null and the call throws NullPointerException.
     */
    protected boolean handleConnectionCheck() {
        return ((BaseActivity) getActivity()).handleConnectionCheck();
    }

    protected boolean hideSoftKeyboard() {
        return ((BaseActivity) getActivity()).hideSoftKeyboard();
    }

    protected void showSoftKeyboard(View view) {
        ((BaseActivity) getActivity()).showSoftKeyboard(view);
    }

    protected void displaySnackBarMessage(String message, int duration) {
        ((BaseActivity) getActivity()).displaySnackBarMessage(message, duration);
    }
}
