/*
 * Feeds a RecyclerView a short, expandable list of game contacts: a header row, at most three
 * contacts, and a "+N" row that reveals the rest when tapped. displayedList holds the rows on
 * screen, including fake items whose user_uid marks them as the header or "+N" row, while
 * allContacts keeps every real contact in sorted order. Each change edits displayedList and sends
 * the matching fine-grained notify call. setData rebuilds both lists; addNewContact, removeContact
 * and handleOnlineChange patch them in place and mostly end in updateTitleRow or updateSeeAllRow,
 * which restore the header-first, "+N"-last layout. Taps post events on the default EventBus.
 */
package com.evnotec.messenger.views.home.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.views.home.busEvents.OpenChatFromContactsEvent;
import com.evnotec.messenger.views.home.busEvents.OpenContactMenuEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class ContactGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; the two string identifiers are the user_uid values
     * of the fake header and "+N" items that map to them.
     */
    private static final int ROW_TYPE_TITLE = 0;
    private static final int ROW_TYPE_CONTACT = 1;
    private static final int ROW_TYPE_SEE_ALL = 2;
    private static final String ROW_TYPE_TITLE_IDENTIFIER = "ROW_TITLE";
    private static final String ROW_TYPE_SEE_ALL_IDENTIFIER = "ROW_SEE_ALL";
    /**
     * Number of contacts shown while the list is collapsed; the "+N" row counts everything in
     * allContacts beyond this.
     */
    private static final int MAX_DISPLAYED_ITEMS = 3;

    public static final int ADAPTER_TYPE_WAITING_THEM = 1;
    public static final int ADAPTER_TYPE_WAITING_YOU = 0;
    public static final int ADAPTER_TYPE_FINISHED_GAMES = 2;
    //adapterType must be set, otherwise title will not work.
    @AdapterType
    private int adapterType;

    /**
     * Rows currently bound, in screen order: optional header at index 0, contacts, optional "+N"
     * row as the last item.
     */
    private List<HomeGroupJoined> displayedList;
    /**
     * Every real contact in sort order; while collapsed, indexes 0 to 2 are the ones on screen.
     */
    private List<HomeGroupJoined> allContacts;
    private Comparator<HomeGroupJoined> customComparator;
    /**
     * Once true, updateSeeAllRow does nothing and the full list stays expanded until resetData
     * clears it.
     */
    private boolean seeAllHasBeenDismissed;
    private Context context;

    public ContactGamesAdapter(Context context, @AdapterType int adapterType) {
        this.context = context;
        this.adapterType = adapterType;
        customComparator = new GamesComparator();
        displayedList = new ArrayList<>();
        allContacts = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return displayedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A switch on a String throws NullPointerException for a null value, so every item needs a
        // non-null user_uid.
        switch (displayedList.get(position).getUser_uid()) {
            case ROW_TYPE_TITLE_IDENTIFIER:
                return ROW_TYPE_TITLE;

            case ROW_TYPE_SEE_ALL_IDENTIFIER:
                return ROW_TYPE_SEE_ALL;

            default:
                return ROW_TYPE_CONTACT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ROW_TYPE_TITLE:
                // The header's text is fixed at creation from adapterType, so every header this
                // adapter inflates shows the same message; an unrecognised type gets a blank
                // EmptyRow.
                switch (adapterType) {
                    case ADAPTER_TYPE_WAITING_YOU:
                        return new WaitingForYouMessageRow(inflater.inflate(R.layout.home_contact_infomessage_row, parent, false));

                    case ADAPTER_TYPE_WAITING_THEM:
                        return new WaitingForThemMessageRow(inflater.inflate(R.layout.home_contact_infomessage_row, parent, false));

                    case ADAPTER_TYPE_FINISHED_GAMES:
                        return new FinishedGamesMessageRow(inflater.inflate(R.layout.home_contact_infomessage_row, parent, false));

                    default:
                        return new EmptyRow(inflater.inflate(R.layout.home_contacts_empty_row, parent, false));
                }

            case ROW_TYPE_CONTACT:
                return new ContactRow(inflater.inflate(R.layout.home_contact_row, parent, false));

            case ROW_TYPE_SEE_ALL:
                final SeeAllRow row = new SeeAllRow(inflater.inflate(R.layout.home_contact_see_all_row, parent, false));
                row.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The listener is attached once per holder, so the position is read at
                        // click time; it is NO_POSITION while the row is being removed or awaiting
                        // layout, and such clicks are ignored.
                        int position = row.getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            seeAllClick(position);
                        }
                    }
                });

                return row;

            default:
                return new EmptyRow(inflater.inflate(R.layout.home_contacts_empty_row, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and empty rows get their content at creation, so only contact and "+N" rows are
        // bound here.
        if (holder instanceof ContactRow) {
            handleContactRow((ContactRow) holder, position);
        } else if (holder instanceof SeeAllRow) {
            handleSeeAllRow((SeeAllRow) holder);
        }

    }

    /**
     * Linear scan by group id; returns -1 when no displayed row matches, which callers treat as
     * "only in the backlog or absent".
     */
    private int getHomeGroupPositionByGroupId(long group_id) {
        for (int i = 0; i < displayedList.size(); i++) {
            if (displayedList.get(i).getId() == group_id) {
                return i;
            }
        }
        return -1;
    }

    private void handleContactRow(ContactRow holder, int position) {
        final HomeGroupJoined contactItem = displayedList.get(position);

        // The avatar is requested at 100x100 and cropped to a circle using Glide's shared bitmap
        // pool.
        BitmapPool pool = Glide.get(context).getBitmapPool();
        GoogleBanCompliance.displayImage(context, holder.avatar, contactItem.getAvatar(), 100, 100, new CropCircleTransformation(pool));

        holder.displayName.setText(contactItem.getDisplayName());
        if (contactItem.isOnline()) {
            holder.onlineMark.setBackgroundResource(R.drawable.online_circle);
        } else {
            holder.onlineMark.setBackgroundResource(R.drawable.offline_circle);
        }

        // Listeners are rebuilt on every bind so they capture the item now at this position rather
        // than the one the recycled holder showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OpenChatFromContactsEvent(contactItem, 1));
            }
        });

        final ContactRow finalHolder = holder;
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OpenContactMenuEvent(1, contactItem, finalHolder.itemView.findViewById(R.id.ll_menu)));
            }
        });

    }

    private void handleSeeAllRow(SeeAllRow holder) {
        // Shows how many contacts are hidden; with 7 contacts this reads "+4".
        holder.value.setText("+" + String.valueOf(allContacts.size() - MAX_DISPLAYED_ITEMS));
    }

    private int getLastIndex() {
        return displayedList.size() - 1;
    }

    /**
     * Counts only real contacts by discounting a header at index 0 and a "+N" row at the end; e.g.
     * header, 3 contacts and "+N" gives 3.
     */
    private int getNumDisplayedContacts() {
        int numDisplayedContacts = displayedList.size();

        if (numDisplayedContacts > 0) {
            if (displayedList.get(0).getUser_uid().equals(ROW_TYPE_TITLE_IDENTIFIER)) {
                numDisplayedContacts--;
            }

            if (displayedList.get(getLastIndex()).getUser_uid().equals(ROW_TYPE_SEE_ALL_IDENTIFIER)) {
                numDisplayedContacts--;
            }
        }

        return numDisplayedContacts;
    }

    /**
     * Appends the fake "+N" item at the end and notifies its insertion.
     */
    private void addSeeAllRow() {
        displayedList.add(HomeGroupJoined.createFake(ROW_TYPE_SEE_ALL_IDENTIFIER));
        notifyItemInserted(displayedList.size() - 1);
    }

    private void removeSeeAllRow() {
        int seeAllRowPosition = getLastIndex();
        // Only removes the last row if it really is the "+N" row; the bounds check covers an empty
        // list, where getLastIndex is -1.
        if ((seeAllRowPosition >= 0) && displayedList.get(seeAllRowPosition).getUser_uid().equals(ROW_TYPE_SEE_ALL_IDENTIFIER)) {
            displayedList.remove(seeAllRowPosition);
            notifyItemRemoved(seeAllRowPosition);
        }
    }

    /**
     * The header goes at index 0, which is why addToFront inserts new contacts at index 1.
     */
    private void addTitleRow() {
        displayedList.add(0, HomeGroupJoined.createFake(ROW_TYPE_TITLE_IDENTIFIER));
        notifyItemInserted(0);
    }

    private void removeTitleRow() {
        displayedList.remove(0);
        notifyItemRemoved(0);
    }


    /**
     * Expands the list: the "+N" row is replaced in place by every contact from index 3 on. With 5
     * contacts, the "+N" row at position 4 becomes contacts 4 and 5 at positions 4 and 5.
     */
    private void seeAllClick(int position) {
        seeAllHasBeenDismissed = true;

        displayedList.remove(position);
        notifyItemRemoved(position);

        displayedList.addAll(position, allContacts.subList(MAX_DISPLAYED_ITEMS, allContacts.size()));
        notifyItemRangeInserted(position, allContacts.size() - MAX_DISPLAYED_ITEMS);
    }

    /**
     * Rebuilds both lists from scratch and clears the expanded state; the input list is copied
     * before sorting, so the caller's order is left untouched.
     */
    private void resetData(List<HomeGroupJoined> data) {
        if (displayedList.size() > 0) {
            notifyItemRangeRemoved(0, displayedList.size());
            displayedList.clear();
        }

        allContacts.clear();
        seeAllHasBeenDismissed = false;

        List<HomeGroupJoined> sortedData = new ArrayList<>(data);
        Collections.sort(sortedData, customComparator);

        for (int i = 0; i < data.size(); i++) {
            HomeGroupJoined currentItem = sortedData.get(i);
            // The check i <= 3 keeps four contacts, one more than allowed; the fourth is what
            // tells updateSeeAllRow to trim it and add the "+N" row. With 5 contacts, the result
            // is header, c1, c2, c3 and "+N" showing "+2".
            if (i <= MAX_DISPLAYED_ITEMS) {
                displayedList.add(currentItem);
            }
            allContacts.add(currentItem);
        }

        // The header is added first, so the header-and-"+N" discount in getNumDisplayedContacts
        // sees the final layout.
        updateTitleRow();
        updateSeeAllRow();
    }

    /**
     * Keeps at most three contacts and a correct "+N" row while collapsed, using three cases: too
     * many shown, some hidden, or none hidden.
     */
    private void updateSeeAllRow() {
        if (!seeAllHasBeenDismissed) {
            int numDisplayedContacts = getNumDisplayedContacts();
            int lastIndex = getLastIndex();


            // Four contacts shown means one was just added at the top; the contact at the bottom
            // is dropped so three remain.
            if (numDisplayedContacts > MAX_DISPLAYED_ITEMS) {
                //too many contacts shown: drop the last contact and keep the seeAll row at the end
                if (displayedList.get(lastIndex).getUser_uid().equals(ROW_TYPE_SEE_ALL_IDENTIFIER)) {
                    // With "+N" last, the contact before it goes, and the "+N" row slides into
                    // that slot; the change notice on the same index refreshes its count. Example:
                    // header, new, c1, c2, c3, "+N" loses c3 at index 4, and "+N" at index 4 is
                    // redrawn.
                    displayedList.remove(lastIndex - 1);
                    notifyItemRemoved(lastIndex - 1);
                    notifyItemChanged(lastIndex - 1);
                } else {
                    displayedList.remove(lastIndex);
                    notifyItemRemoved(lastIndex);

                    addSeeAllRow();
                }

            } else if (allContacts.size() > MAX_DISPLAYED_ITEMS) {
                // Three or fewer shown but more exist: refresh the existing count or add the
                // missing "+N" row.
                if (displayedList.get(lastIndex).getUser_uid().equals(ROW_TYPE_SEE_ALL_IDENTIFIER)) {
                    notifyItemChanged(lastIndex);
                } else {
                    addSeeAllRow();
                }
            } else {
                // Three or fewer contacts in total, so no "+N" row is needed.
                removeSeeAllRow();
            }
        }
    }

    /**
     * Adds the header when contacts exist without one, and drops it when the header is the only
     * row left.
     */
    private void updateTitleRow() {
        if ((displayedList.size() > 0) && (!displayedList.get(0).getUser_uid().equals(ROW_TYPE_TITLE_IDENTIFIER))) {
            addTitleRow();
        } else if ((displayedList.size() == 1) && (displayedList.get(0).getUser_uid().equals(ROW_TYPE_TITLE_IDENTIFIER))) {
            removeTitleRow();
        }
    }

    /**
     * Puts a contact at the top of both lists; on an empty list the header is added first so that
     * index 1 is valid. updateSeeAllRow then trims the bottom contact if four are now shown.
     */
    private void addToFront(HomeGroupJoined item) {
        if (displayedList.size() == 0) {
            addTitleRow();
        }

        displayedList.add(1, item);
        allContacts.add(0, item);
        notifyItemInserted(1);
        updateSeeAllRow();
    }

    /**
     * For a contact not on screen only the backlog and the "+N" count change; nothing happens when
     * the contact is unknown.
     */
    private void removeFromBacklog(HomeGroupJoined item) {
        if (allContacts.remove(item)) {
            updateSeeAllRow();
        }
    }

    /**
     * Removes a visible contact and, while collapsed, refills the third slot with the first hidden
     * contact.
     */
    private void removeFromList(int position, HomeGroupJoined item) {
        displayedList.remove(position);
        notifyItemRemoved(position);

        allContacts.remove(item);

        if (!seeAllHasBeenDismissed && allContacts.size() >= MAX_DISPLAYED_ITEMS) {
            // After the removal allContacts[2] is the contact that was hidden just past the three
            // on screen. Example: c1 to c5 with c2 removed leaves header, c1, c3, c4, "+N" showing
            // "+1".
            displayedList.add(MAX_DISPLAYED_ITEMS, allContacts.get(MAX_DISPLAYED_ITEMS - 1));
            notifyItemInserted(MAX_DISPLAYED_ITEMS);
        }

        // The header goes if the list is now empty; the "+N" row is refreshed, or removed when
        // three or fewer remain.
        updateTitleRow();
        updateSeeAllRow();
    }

    public void setData(List<HomeGroupJoined> list) {
        this.resetData(list);
        // resetData already sent fine-grained notifications; this full refresh follows them.
        notifyDataSetChanged();
    }

    /**
     * Rebinding the row lets handleContactRow redraw the online mark from the item's current
     * state; contacts not on screen need no update.
     */
    public void handleOnlineChange(HomeGroupJoined item) {
        int displayedListPosition = getHomeGroupPositionByGroupId(item.getId());
        if (displayedListPosition >= 0 && displayedListPosition < displayedList.size()) {
            notifyItemChanged(displayedListPosition);
        }
    }

    /**
     * A contact already known is taken out of both lists first, so re-adding it moves it to the
     * top instead of duplicating it; the backlog is matched by equals and the screen by group id.
     */
    public void addNewContact(HomeGroupJoined newContact) {
        int backlogPosition = allContacts.indexOf(newContact);

        if (backlogPosition >= 0) {
            int displayedListPosition = getHomeGroupPositionByGroupId(newContact.getId());

            if (displayedListPosition >= 0) {
                displayedList.remove(displayedListPosition);
                notifyItemRemoved(displayedListPosition);
            }

            allContacts.remove(backlogPosition);
        }

        addToFront(newContact);
    }

    /**
     * Contacts not on screen only shrink the backlog; visible ones also trigger a refill of the
     * freed slot.
     */
    public void removeContact(HomeGroupJoined contact) {
        int displayedListPosition = getHomeGroupPositionByGroupId(contact.getId());

        if (displayedListPosition < 0) {
            removeFromBacklog(contact);
        } else {
            removeFromList(displayedListPosition, contact);
        }
    }

    /**
     * Class definitions
     */

    public class WaitingForThemMessageRow extends MessageRow {
        WaitingForThemMessageRow(View itemView) {
            super(itemView, context.getString(R.string.waiting_for_them));
        }
    }

    public class WaitingForYouMessageRow extends MessageRow {
        WaitingForYouMessageRow(View itemView) {
            super(itemView, context.getString(R.string.waiting_for_you));
        }
    }

    public class FinishedGamesMessageRow extends MessageRow {
        FinishedGamesMessageRow(View itemView) {
            super(itemView, "Finished games");
        }
    }

    /**
     * Holder for the header row; its text is set once in the constructor and never rebound.
     */
    abstract class MessageRow extends RecyclerView.ViewHolder {
        TextView text;

        MessageRow(View itemView, String value) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_message);
            text.setText(value);
        }
    }

    public class ContactRow extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView avatar;
        View onlineMark;
        TextView displayName;
        LinearLayout menu;

        ContactRow(View itemView) {
            super(itemView);

            rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            onlineMark = itemView.findViewById(R.id.onlineMark);
            displayName = (TextView) itemView.findViewById(R.id.tv_displayName);
            menu = (LinearLayout) itemView.findViewById(R.id.ll_menu);
        }
    }

    public class SeeAllRow extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView value;

        SeeAllRow(View itemView) {
            super(itemView);

            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
            value = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    public class EmptyRow extends RecyclerView.ViewHolder {

        EmptyRow(View itemView) {
            super(itemView);
        }

    }

    /**
     * Orders fake items first, then games by timestamp with the newest first, and missing
     * timestamps last.
     */
    private class GamesComparator implements Comparator<HomeGroupJoined> {


        @Override
        public int compare(HomeGroupJoined item1, HomeGroupJoined item2) {
            if (item1.isFake() && item2.isFake()) {
                return 0;
            } else if (item1.isFake()) {
                return -1;
            } else if (item2.isFake()) {
                return 1;
            }

            // date1 holds the second item's timestamp, so the comparison below runs in descending
            // order.
            Date date1 = item2.getGameTimestamp();


            if (item1.getGameTimestamp() != null && date1 != null) {
                // Comparing the second date against the first puts the newest game first. Equal
                // timestamps compare as 0.
                return date1.compareTo(item1.getGameTimestamp());
            }

            if (item1.getGameTimestamp() == null && date1 == null) {
                return 0;
            }

            // Only the first item lacks a timestamp here, so it sorts after the second.
            if (item1.getGameTimestamp() == null) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Marks int fields and parameters holding one of the ADAPTER_TYPE_ constants; it declares no
     * members and no list of allowed values.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface AdapterType {
    }
}
