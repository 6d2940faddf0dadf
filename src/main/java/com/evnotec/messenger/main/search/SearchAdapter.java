/*
 * Feeds the user search list: each row position indexes a list of uids, and that uid looks up the
 * User in a map whose avatar and display name the row shows. Tapping a row starts a profile fetch
 * over the socket and posts an OpenProfileEvent, while tapping the row's menu icon posts an
 * OpenMenuEvent, both carrying the row position. The map and list are held by reference, replaced
 * together through setData, and remove drops an entry from both so they stay in step.
 */
package com.evnotec.messenger.main.search;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.search.busEvents.OpenMenuEvent;
import com.evnotec.messenger.main.search.busEvents.OpenProfileEvent;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.FetchUserProfileTask;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class SearchAdapter extends UltimateViewAdapter<SearchAdapter.UsersViewHolder> {
    private LinkedHashMap<String, User> userMap;
    private ArrayList<String> userPositionUidList;
    private Context context;
    private String uri;

    /**
     * Every uid in the list must have an entry in the map, since binding looks each one up there.
     */
    public SearchAdapter(LinkedHashMap<String, User> users, ArrayList<String> userPositionUidList, Context context, String uri) {
        this.userMap = users;
        this.userPositionUidList = userPositionUidList;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void onBindViewHolder(final UsersViewHolder holder, final int position) {
        // getAdapterItemCount reports the uid list size, so only positions below it are data rows;
        // any other position is left unbound.
        if (position < userPositionUidList.size()) {
            // Holders built through getViewHolder have no view fields, so a null card view marks a
            // non-data holder and binding is skipped.
            if (holder.cardView != null) {
                final User user = userMap.get(userPositionUidList.get(position));
                BitmapPool mBitmapPool = Glide.get(context).getBitmapPool();
                // A user without a profile yields a null picture path, which is passed on
                // unchanged to the image helper.
                String profilePicture = user.getProfile() == null? null: user.getProfile().getProfilePicture();
                GoogleBanCompliance.displayImage(context, holder.avatar, profilePicture, new CropCircleTransformation(mBitmapPool));
                holder.displayName.setText(user.getDisplayName());

                holder.menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new OpenMenuEvent(user, position));
                    }
                });
                holder.rl_searchRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile fetch is started before the event is posted;
                        // SearchContainer.openProfile handles the event by caching the position as
                        // its scroll index and showing the profile, which the fetched data later
                        // fills in.
                        SocketManager.getInstance(context).executeSocketTask(uri,
                                new FetchUserProfileTask(uri, user.getUid(), false, true));
                        EventBus.getDefault().post(new OpenProfileEvent(user.getUid(), position));
                    }
                });
            }

        }
    }

    @Override
    public int getAdapterItemCount() {
        return userPositionUidList.size();
    }

    @Override
    public UsersViewHolder getViewHolder(View view) {
        // Built with isItem false, so none of the row views are looked up and onBindViewHolder
        // skips this holder.
        return new UsersViewHolder(view, false);
    }

    @Override
    public UsersViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_fragment_search_row, parent, false);
        return new UsersViewHolder(v, true);
    }

    /**
     * Swaps both collections at once and redraws every row; as with the constructor, the list's
     * uids must all be keys of the map.
     */
    public void setData(LinkedHashMap<String, User> userMap, ArrayList<String> userPositionUidList){
        this.userMap = userMap;
        this.userPositionUidList = userPositionUidList;
        notifyDataSetChanged();
    }

    @Override
    public void setSelected(int pos) {
        super.setSelected(pos);
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position returns -1, and together with the null header holder and empty header
        // binding below, the list shows no headers.
        return -1;
    }
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    public class UsersViewHolder extends UltimateRecyclerviewViewHolder {
        CardView cardView;
        RelativeLayout rl_searchRow;
        ImageView avatar;
        TextView displayName;
        ImageView menu;

        public UsersViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                cardView = (CardView) itemView.findViewById(R.id.card_view);
                rl_searchRow = (RelativeLayout) itemView.findViewById(R.id.rl_search_row);
                avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                displayName = (TextView) itemView.findViewById(R.id.tv_displayName);
                menu = (ImageView) itemView.findViewById(R.id.iv_menu);
            }
        }

        @Override
        public void onItemSelected() {

        }
    }

    public void remove(int position){
        // Out-of-range positions are ignored. The uid is read from the list and removed from the
        // map before the list entry is removed, because removing the list entry first would shift
        // a different uid into that index; with list [a, b, c], remove(1) drops b from both.
        if (position < userPositionUidList.size()){
            userMap.remove(userPositionUidList.get(position));
            userPositionUidList.remove(position);
            notifyDataSetChanged();
        }
    }
}
