/*
 * Keeps one flat list of rows for a RecyclerView of user search results: user entries, AdView
 * banners, and at most one trailing marker that is either a loading spinner or the end-of-results
 * text. Users are also held in the caller's map keyed by uid, which serves duplicate checks and
 * removal, while the list holds the display order. Inserts go just ahead of the trailing marker,
 * and binding moves each AdView into its row's container. Tapping a row starts a profile fetch
 * over the socket and posts an event on the default EventBus, and the menu icon posts another.
 */
package com.evnotec.messenger.views.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.FetchUserProfileTask;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.views.profile.busEvents.OpenMenuEvent;
import com.evnotec.messenger.views.profile.busEvents.OpenProfileEvent;
import com.google.android.gms.ads.AdView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Rows of the user search: the users found, each once, with ad banners between them and, last,
 * either a loading row or the end-of-results message.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_LOADING = 2;
    private static final int TYPE_NO_MORE = 3;
    /**
     * Marker rows compared by identity; showLoading and showNoMoreResultsMessage keep at most one
     * of them in items, and always at the end.
     */
    private static final Object LOADING = new Object();
    private static final Object NO_MORE = new Object();

    @Inject
    AppUtils appUtils;
    @Inject
    AdMobHelper adMobHelper;

    /**
     * The caller's map itself, not a copy, so addUser, removeUser and clearAll change it too; its
     * insertion order gives the initial row order.
     */
    private final LinkedHashMap<String, UserJSON> userMap;
    private final List<Object> items = new ArrayList<>();
    private final Context context;
    private final String uri;

    public SearchAdapter(LinkedHashMap<String, UserJSON> users, Context context, String uri) {
        Messenger.getInstance().getDependencyComponent().inject(this);
        this.userMap = users;
        this.context = context;
        this.uri = uri;
        // The list starts with the users only, with no ads and no marker.
        items.addAll(users.values());
    }

    public int getNumOfUsers() {
        return userMap.size();
    }

    /**
     * Counts by scanning every row, so the cost grows with the list length.
     */
    public int getNumAds() {
        int ads = 0;
        for (Object item : items) {
            if (item instanceof AdView) {
                ads++;
            }
        }
        return ads;
    }

    /**
     * An ad never follows another ad.
     */
    public boolean canInsertNewAd() {
        // Example: [user, ad, LOADING] gives content [user, ad], whose last item is an ad, so
        // false; an empty or marker-only list also gives false.
        List<Object> content = contentItems();
        return !content.isEmpty() && !(content.get(content.size() - 1) instanceof AdView);
    }

    private List<Object> contentItems() {
        // A copy, so dropping the markers leaves items untouched; List.remove(Object) drops only
        // the first match, which is enough because each marker appears at most once.
        List<Object> content = new ArrayList<>(items);
        content.remove(LOADING);
        content.remove(NO_MORE);
        return content;
    }

    /** Adds a user unless it is listed already. */
    public void addUser(UserJSON user) {
        // A null user or a uid already in the map is ignored, so the same user delivered again is
        // not listed twice.
        if (user == null || userMap.containsKey(user.getUid())) {
            return;
        }
        userMap.put(user.getUid(), user);
        // The index is the count of non-marker rows, just before the trailing marker: [u1, ad,
        // LOADING] becomes [u1, ad, u2, LOADING].
        items.add(contentItems().size(), user);
    }

    public void removeUser(String uid) {
        UserJSON user = userMap.remove(uid);
        if (user != null) {
            items.remove(user);
            notifyDataSetChanged();
        }
    }

    public void addAd(AdView adView) {
        if (adView != null) {
            // Same placement as addUser: after the last content row, before the spinner or end
            // text.
            items.add(contentItems().size(), adView);
        }
    }

    public void clearAll() {
        userMap.clear();
        items.clear();
        notifyDataSetChanged();
    }

    public void showLoading() {
        // The two markers exclude each other: showing the spinner drops the end text, and
        // showNoMoreResultsMessage does the reverse.
        items.remove(NO_MORE);
        if (!items.contains(LOADING)) {
            items.add(LOADING);
        }
    }

    public void removeLoading() {
        items.remove(LOADING);
    }

    public void showNoMoreResultsMessage() {
        items.remove(LOADING);
        if (!items.contains(NO_MORE)) {
            items.add(NO_MORE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof UserJSON) {
            return TYPE_USER;
        }
        if (item instanceof AdView) {
            return TYPE_AD;
        }
        // Anything neither a user nor an ad is one of the markers; any object other than LOADING
        // maps to the end-of-results type.
        return item == LOADING ? TYPE_LOADING : TYPE_NO_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_USER:
                return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_fragment_search_row, parent, false));
            case TYPE_AD:
                // An empty container; the AdView itself is attached in onBindViewHolder, since a
                // holder may be reused for a different ad.
                return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
                };
            case TYPE_LOADING:
                ProgressBar progressBar = new ProgressBar(parent.getContext());
                // 8dp above and below, converted to pixels for the screen density.
                progressBar.setPadding(0, appUtils.convertDpToPixel(8), 0, appUtils.convertDpToPixel(8));
                return new RecyclerView.ViewHolder(progressBar) {
                };
            default:
                TextView message = new TextView(parent.getContext());
                message.setGravity(Gravity.CENTER);
                message.setPadding(0, appUtils.convertDpToPixel(16), 0, appUtils.convertDpToPixel(16));
                message.setText(R.string.search_noMoreResults);
                return new RecyclerView.ViewHolder(message) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object item = items.get(position);
        if (item instanceof AdView) {
            FrameLayout container = (FrameLayout) holder.itemView;
            AdView adView = (AdView) item;
            // An AdView can have only one parent and ViewGroup.addView throws if it already has
            // one, so it is detached from its previous row first; when it already sits in this
            // container nothing changes.
            if (adView.getParent() != container) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Clears an ad left in the recycled container by an earlier binding.
                container.removeAllViews();
                container.addView(adView);
            }
        } else if (item instanceof UserJSON) {
            final UserJSON user = (UserJSON) item;
            final UserViewHolder userHolder = (UserViewHolder) holder;
            // No profile means a null picture; the nophoto drawable is passed alongside it to
            // displayImage.
            String picture = user.getProfile() == null ? null : user.getProfile().getProfilePicture();
            GoogleBanCompliance.displayImage(context, userHolder.avatar, picture, R.drawable.nophoto,
                    new CropCircleTransformation(Glide.get(context).getBitmapPool()));
            userHolder.displayName.setText(user.getDisplayName());
            // Listeners are set on every bind so they capture this row's user; getAdapterPosition
            // is read at click time, giving the row's current position rather than the bound one.
            userHolder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OpenMenuEvent(v, user, userHolder.getAdapterPosition()));
                }
            });
            userHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full profile is fetched while the profile screen opens, and fills it in
                    // when it arrives.
                    SocketManager.getInstance(context).executeSocketTask(uri,
                            new FetchUserProfileTask(uri, user.getUid(), false, true));
                    EventBus.getDefault().post(new OpenProfileEvent(user, false));
                }
            });
        }
    }

    /**
     * Looks up the row's avatar, name and menu views once per holder so each bind reuses them.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView displayName;
        final ImageView menu;

        UserViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            displayName = (TextView) itemView.findViewById(R.id.tv_displayName);
            menu = (ImageView) itemView.findViewById(R.id.iv_menu);
        }
    }
}
