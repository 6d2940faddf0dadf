/*
 * Turns one sticker table into clickable image views: each row's drawable id becomes the image and
 * its URL the view's tag, and a click posts a StickerEvent on the default EventBus. The isLocked
 * flag disables the views, and it is re-checked against the injected helper for as long as it
 * stays true.
 */
package com.evnotec.messenger.main.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.main.chat.busEvents.StickerEvent;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class StickerSetAdapter extends BaseAdapter
{
	@Inject SharedPreferencesHelper sharedPreferencesHelper;
	private Context context;
	private Object[][] stickersIDs;
	private boolean isLocked;
	private String userID;
	private String title;

	public StickerSetAdapter(Messenger application, Object[][] _stickersIDs, boolean _isLocked, String _userID, String _title)
	{
		stickersIDs = _stickersIDs;
		isLocked = _isLocked;
		userID = _userID;
		title = _title;

		this.context = application.getApplicationContext();
		application.getDependencyComponent().inject(this);
	}


	@Override public int getCount()
	{
		// A null table counts as empty, so no views are requested for it.
		return stickersIDs == null ? 0 : stickersIDs.length;
	}


	@Override public Object getItem(int position)
	{
		return stickersIDs == null ? null : stickersIDs[position];
	}


	@Override public long getItemId(int position)
	{
		// Every row reports the same id, 0.
		return 0;
	}


	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh view is created on each call; convertView is not reused.
		final ImageView imageView = new ImageView(context);
		imageView.setImageResource((Integer) stickersIDs[position][0]);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setTag(stickersIDs[position][1]);
		final Integer imageResID = (Integer) stickersIDs[position][0];
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				EventBus.getDefault().post(new StickerEvent((String) imageView.getTag(), context.getResources().getString(imageResID)));
			}
		});
		// Once the lookup reports the set as paid, isLocked becomes false and stays false for
		// later rows; while the set is still locked, the lookup is repeated for every row.
		if (isLocked)
			isLocked = !sharedPreferencesHelper.getHasPaidStickerSet(userID, title);
		// Disabled views do not run their click listeners, so a locked set posts no events.
		imageView.setEnabled(isLocked ? false : true);

		return imageView;
	}
}
