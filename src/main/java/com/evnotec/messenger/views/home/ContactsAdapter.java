/*
 * Shows a list of ContactUserJoined rows in a RecyclerView, with avatar, name, last message and
 * its time, text decoration and online state. onCreateViewHolder inflates each row and
 * onBindViewHolder refills it for a position. Binding also attaches click handlers that post
 * EventBus events; when the contact reports it needs an update, a click first queues a
 * FetchUserProfileTask on the SocketManager for the stored uri. The list is held by reference:
 * removeItem and insertItem change it and notify the RecyclerView, while setData swaps it without
 * notifying.
 */
package com.evnotec.messenger.views.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.FetchUserProfileTask;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.views.home.busEvents.OpenChatOrProfileEvent;
import com.evnotec.messenger.views.home.busEvents.OpenContactMenuEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Read by position in onBindViewHolder and getItemCount, so it must not be null, and any change
   * must be followed by a notify call.
   */
  private List<ContactUserJoined> data;
  private Context context;
  private String uri;

  public class ContactsViewHolder extends RecyclerView.ViewHolder{
    RelativeLayout rl_main;
    ImageView avatar;
    View onlineStatus;
    TextView onlineText, displayName, lastMsgTime;
    EmojiconTextView lastMsg;

    public ContactsViewHolder(View view){
      super(view);
      rl_main = (RelativeLayout) view.findViewById(R.id.rl_contact_row_main);
      avatar = (ImageView) view.findViewById(R.id.iv_avatar);
      onlineStatus = view.findViewById(R.id.onlineCircle);
      onlineText = (TextView) view.findViewById(R.id.tv_onlineStatus);
      displayName = (TextView) view.findViewById(R.id.tv_displayName);
      lastMsg = (EmojiconTextView) view.findViewById(R.id.tv_lastMsg);
      lastMsgTime = (TextView) view.findViewById(R.id.tv_lastMsgTime);
    }
  }


  public ContactsAdapter(List<ContactUserJoined> list, Context context, String domian){
    this.data = list;
    this.context = context;
    this.uri = domian;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
    // passed so the row's layout parameters resolve.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_contacts_row, parent, false);
    return new ContactsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder generic, int position) {
    final ContactUserJoined contactUser = data.get(position);
    // onCreateViewHolder only creates ContactsViewHolder, so this cast holds for every holder the
    // adapter receives.
    final ContactsViewHolder holder = (ContactsViewHolder) generic;
    // Computed at bind time and captured by the click handlers, so a click acts on the state seen
    // when the row was last bound.
    final boolean needsUpdate = contactUser.checkShouldUpdate();

    //AVATAR
    BitmapPool mGlidePool = Glide.get(context).getBitmapPool();
    // Loads the profile picture at 100 by 100 with a circular crop, using Glide's shared bitmap
    // pool.
    GoogleBanCompliance.displayImage(context, holder.avatar, contactUser.getProfilePicture(), 100, 100, new CropCircleTransformation(mGlidePool));
    //TEXT DETAILS
    holder.displayName.setText(contactUser.getDisplayName());
    holder.lastMsg.setText(contactUser.getLastMsg() != null ? contactUser.getLastMsg() : "");
    //msg time
    Date date = contactUser.getLastMsgTime();
    if (date != null){
      // kk is the 1 to 24 hour field, so 00:05 shows as 24:05; only the time of day is shown,
      // never the date.
      SimpleDateFormat sdf = new SimpleDateFormat("kk:mm", Locale.getDefault());
      String time = sdf.format(date);
      holder.lastMsgTime.setText(time);
    } else {
      holder.lastMsgTime.setText("");
    }
    //Decoration
    String decoration = contactUser.getDecoration();
    // Rows are recycled, so the plain style is restored first; otherwise blue or bold from a
    // previously bound contact would carry over.
    holder.lastMsg.setTextColor(Color.BLACK);
    holder.displayName.setTypeface(null, Typeface.NORMAL);
    holder.lastMsg.setTypeface(null, Typeface.NORMAL);
    holder.lastMsgTime.setTypeface(null, Typeface.NORMAL);
    if(decoration != null && !decoration.isEmpty()){
      // Matching is case-insensitive and by substring, so a value such as "bold blue" applies both
      // styles.
      if(decoration.toUpperCase().contains("BLUE")){
        holder.lastMsg.setTextColor(Color.BLUE);
      }
      if(decoration.toUpperCase().contains("BOLD")){
        holder.displayName.setTypeface(null, Typeface.BOLD);
        holder.lastMsg.setTypeface(null, Typeface.BOLD);
        holder.lastMsgTime.setTypeface(null, Typeface.BOLD);
      }
    }

    Contact.OnlineStatus onlineStatus = contactUser.getOnlineStatus();
    // A null status or any value other than ONLINE shows the offline circle and text.
    if (onlineStatus != null && onlineStatus == Contact.OnlineStatus.ONLINE){
      holder.onlineStatus.setBackgroundResource(R.drawable.online_circle);
      holder.onlineText.setText(context.getString(R.string.online));
    } else {
      holder.onlineStatus.setBackgroundResource(R.drawable.offline_circle);
      holder.onlineText.setText(context.getString(R.string.offline));
    }

    holder.rl_main.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The profile fetch is only queued, and the event below is posted at once without waiting
        // for it.
        if(needsUpdate){
          SocketManager.getInstance(context).executeSocketTask(
            uri,
            new FetchUserProfileTask(uri, contactUser.getUid(), true, true));
        }
        // The row posts 1 and the avatar posts 0 for the same contact, so the receiver can tell
        // the two click targets apart.
        EventBus.getDefault().post(new OpenChatOrProfileEvent(contactUser, 1));
      }
    });

    holder.avatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(needsUpdate){
          SocketManager.getInstance(context).executeSocketTask(
            uri,
            new FetchUserProfileTask(uri, contactUser.getUid(), true, true));
        }
        EventBus.getDefault().post(new OpenChatOrProfileEvent(contactUser, 0));
      }
    });


    holder.rl_main.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        EventBus.getDefault().post(new OpenContactMenuEvent(contactUser));
        // Returning true consumes the long press.
        return true;
      }
    });

  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void setData(List<ContactUserJoined> data){
    // No notify call is made, so the caller must refresh the RecyclerView after replacing the
    // list.
    this.data = data;
  }

  public List<ContactUserJoined> getData(){
    return this.data;
  }

  public void removeItem(int index){
    // An index at or beyond the size is ignored and sends no notification.
    if(data.size() > index){
      data.remove(index);
      notifyItemRemoved(index);
    }
  }

  public void insertItem(ContactUserJoined contact, int index){
    // An index equal to the size appends; with 3 items, index 3 adds at the end, and larger
    // indexes are ignored.
    if(data.size() >= index){
      data.add(index, contact);
      notifyItemInserted(index);
    }
  }

  public void insertOnStart(ContactUserJoined contact){
    // Position 0 always passes the size check, so the contact is always inserted at the top.
    insertItem(contact, 0);
  }
}
