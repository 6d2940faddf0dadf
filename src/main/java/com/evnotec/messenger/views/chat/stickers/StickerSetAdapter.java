/*
 * Grid adapter that turns one sticker-set table into clickable ImageViews. Each view shows the
 * drawable from column 0 and is tagged with the name from column 1. A click posts a StickerEvent
 * carrying that name and a second value read from resources with the same id. Views are disabled
 * while the set is locked. A locked adapter rechecks SharedPreferencesHelper on each getView, and
 * once a payment is found isLocked becomes false and stays false.
 */
package com.evnotec.messenger.views.chat.stickers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.views.chat.busEvents.StickerEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class StickerSetAdapter extends BaseAdapter{

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    private Context context;
    private Object[][] stickersIDs;
    private boolean isLocked;
    private String userID;
    private String title;

    public StickerSetAdapter(Messenger reference, Object[][] stickersIDs, boolean isLocked, String userID, String title){
        this.stickersIDs = stickersIDs;
        this.isLocked = isLocked;
        this.userID = userID;
        this.title = title;
        this.context = reference.getApplicationContext();
        reference.getDependencyComponent().inject(this);
    }

    @Override
    public int getCount() {
        // A null table gives an empty grid instead of an exception.
        return stickersIDs == null ? 0 : this.stickersIDs.length;
    }

    @Override
    public Object getItem(int position) {
        return stickersIDs == null ? null : this.stickersIDs[position];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new ImageView is built on every call and the recycled view argument is not used, so no
        // state carries over from an earlier row.
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource((Integer) stickersIDs[position][0]);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setTag(stickersIDs[position][1]);
        final Integer imageResID =  (Integer) stickersIDs[position][0];
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sticker ID send as a string represents it's name in the resources xml file
                String stickerID = (String) imageView.getTag();
                // A new string is created from the name of the sticker that was clicked
                String url = context.getResources().getString(imageResID);
                // Broadcast the event with the sticker ID
                EventBus.getDefault().post(new StickerEvent(stickerID, url));
            }
        });
        // Only a locked adapter consults preferences; once a payment for this title and user is
        // found, every later row is drawn enabled without another lookup.
        if(isLocked){
            isLocked = !sharedPreferencesHelper.getHasPaidStickerSet(userID, title);
        }
        imageView.setEnabled(!isLocked);
        return imageView;
    }

}
