/*
 * Supplies a four-page sticker pager in which each position maps to one hard-coded sticker table
 * and its title from TITLES, and getItem wraps them in a StickerSetBase together with a locked
 * flag. Positions 0 and 1 are never locked. For positions 2 and 3 the flag is the negation of what
 * the injected SharedPreferencesHelper reports for this user and that title. The constructor must
 * run the dependency component's inject before any page is built, since only that call fills
 * sharedPreferencesHelper. Each table row pairs a drawable resource id with an image URL, the
 * shape StickerSetAdapter casts back out.
 */
package com.evnotec.messenger.main.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import javax.inject.Inject;

public class StickerAdapter extends FragmentPagerAdapter
{
	/**
	 * Page titles in page order: getCount returns the array's length (4) and getPageTitle indexes
	 * it, so its order must match the cases in getItem. The titles are also the keys for the
	 * paid-set lookup.
	 */
	public static final String[] TITLES = {"Emoty 1", "Goofy mix 42", "Adventurous Steve", "Larry the Mouse"};
	/**
	 * Its entries equal TITLES[2] and TITLES[3], the two positions whose lock state getItem looks
	 * up.
	 */
	public static final String[] PREMIUM_TITLES = {"Adventurous Steve", "Larry the Mouse"};
	/**
	 * User whose purchases are looked up when the lockable pages are built.
	 */
	private String userID;
	/**
	 * Stays null until the constructor's inject call fills it; only getItem reads it, for
	 * positions 2 and 3.
	 */
	@Inject SharedPreferencesHelper sharedPreferencesHelper;

	public StickerAdapter(String _userID, Messenger application, FragmentManager fm)
	{
		super(fm);
		userID = _userID;
		// Runs before the pager can ask for any page; without it the lookups in cases 2 and 3
		// would hit a null helper.
		application.getDependencyComponent().inject(this);
	}

	/**
	 * Each row is {Integer drawable resource id, String image URL}. StickerSetAdapter.getView
	 * casts element 0 to Integer and element 1 to String, so any other row shape fails there with
	 * a ClassCastException. These field initializers run right after super(fm), before the
	 * constructor body.
	 */
	private final Object[][] stickers1 = new Object[][]
			{
					{R.drawable.sticker_emoticon1_cash, "http://sticker-cdn.example/sticker/emoticons1/cash.png"},
					{R.drawable.sticker_emoticon1_closed_mouth, "http://sticker-cdn.example/sticker/emoticons1/closed-mouth.png"},
					{R.drawable.sticker_emoticon1_cry, "http://sticker-cdn.example/sticker/emoticons1/cry.png"},
					{R.drawable.sticker_emoticon1_devil, "http://sticker-cdn.example/sticker/emoticons1/devil.png"},
					{R.drawable.sticker_emoticon1_inlove, "http://sticker-cdn.example/sticker/emoticons1/inlove.png"},
					{R.drawable.sticker_emoticon1_kissed, "http://sticker-cdn.example/sticker/emoticons1/kissed.png"},
					{R.drawable.sticker_emoticon1_lol, "http://sticker-cdn.example/sticker/emoticons1/lol.png"},
					{R.drawable.sticker_emoticon1_oneeye, "http://sticker-cdn.example/sticker/emoticons1/oneeye.png"},
					{R.drawable.sticker_emoticon1_saint, "http://sticker-cdn.example/sticker/emoticons1/saint.png"},
					{R.drawable.sticker_emoticon1_scared, "http://sticker-cdn.example/sticker/emoticons1/scared.png"},
					{R.drawable.sticker_emoticon1_sick, "http://sticker-cdn.example/sticker/emoticons1/sick.png"},
					{R.drawable.sticker_emoticon1_sing, "http://sticker-cdn.example/sticker/emoticons1/sing.png"},
					{R.drawable.sticker_emoticon1_smile_tongue, "http://sticker-cdn.example/sticker/emoticons1/smile-tongue.png"},
					{R.drawable.sticker_emoticon1_worried, "http://sticker-cdn.example/sticker/emoticons1/worried.png"},
					{R.drawable.sticker_emoticon1_yaaay, "http://sticker-cdn.example/sticker/emoticons1/yaaay.png"}
			};

	private final Object[][] stickers2 = new Object[][]
			{
					{R.drawable.sticker_emoticon2_bandit, "http://sticker-cdn.example/sticker/emoticons2/bandit.png"},
					{R.drawable.sticker_emoticon2_bandit_cowboy, "http://sticker-cdn.example/sticker/emoticons2/bandit-cowboy.png"},
					{R.drawable.sticker_emoticon2_bomb, "http://sticker-cdn.example/sticker/emoticons2/bomb.png"},
					{R.drawable.sticker_emoticon2_clown, "http://sticker-cdn.example/sticker/emoticons2/clown.png"},
					{R.drawable.sticker_emoticon2_crazy, "http://sticker-cdn.example/sticker/emoticons2/crazy.png"},
					{R.drawable.sticker_emoticon2_eat, "http://sticker-cdn.example/sticker/emoticons2/eat.png"},
					{R.drawable.sticker_emoticon2_guerila, "http://sticker-cdn.example/sticker/emoticons2/guerila.png"},
					{R.drawable.sticker_emoticon2_help, "http://sticker-cdn.example/sticker/emoticons2/help.png"},
					{R.drawable.sticker_emoticon2_hi_scared, "http://sticker-cdn.example/sticker/emoticons2/hi-scared.png"},
					{R.drawable.sticker_emoticon2_irish_patrick, "http://sticker-cdn.example/sticker/emoticons2/irish-patrick.png"},
					{R.drawable.sticker_emoticon2_mars, "http://sticker-cdn.example/sticker/emoticons2/mars.png"},
					{R.drawable.sticker_emoticon2_pirate, "http://sticker-cdn.example/sticker/emoticons2/pirate.png"},
					{R.drawable.sticker_emoticon2_santa, "http://sticker-cdn.example/sticker/emoticons2/santa.png"},
					{R.drawable.sticker_emoticon2_shout, "http://sticker-cdn.example/sticker/emoticons2/shout.png"},
					{R.drawable.sticker_emoticon2_space_devil, "http://sticker-cdn.example/sticker/emoticons2/space-devil.png"},
					{R.drawable.sticker_emoticon2_whaaat, "http://sticker-cdn.example/sticker/emoticons2/whaaat.png"}
			};

	private final Object[][] stickersUnicorns = new Object[][]
			{
					{R.drawable.sticker_unicorn_baloon, "http://sticker-cdn.example/sticker/unicorns/baloon.png"},
					{R.drawable.sticker_unicorn_bath, "http://sticker-cdn.example/sticker/unicorns/bath.png"},
					{R.drawable.sticker_unicorn_bike, "http://sticker-cdn.example/sticker/unicorns/bike.png"},
					{R.drawable.sticker_unicorn_coctail, "http://sticker-cdn.example/sticker/unicorns/coctail.png"},
					{R.drawable.sticker_unicorn_cry, "http://sticker-cdn.example/sticker/unicorns/cry.png"},
					{R.drawable.sticker_unicorn_flower, "http://sticker-cdn.example/sticker/unicorns/flower.png"},
					{R.drawable.sticker_unicorn_gift, "http://sticker-cdn.example/sticker/unicorns/gift.png"},
					{R.drawable.sticker_unicorn_icecream, "http://sticker-cdn.example/sticker/unicorns/icecream.png"},
					{R.drawable.sticker_unicorn_late, "http://sticker-cdn.example/sticker/unicorns/late.png"},
					{R.drawable.sticker_unicorn_music, "http://sticker-cdn.example/sticker/unicorns/music.png"},
					{R.drawable.sticker_unicorn_party, "http://sticker-cdn.example/sticker/unicorns/party.png"},
					{R.drawable.sticker_unicorn_relax, "http://sticker-cdn.example/sticker/unicorns/relax.png"},
					{R.drawable.sticker_unicorn_relax1, "http://sticker-cdn.example/sticker/unicorns/relax1.png"},
					{R.drawable.sticker_unicorn_scared, "http://sticker-cdn.example/sticker/unicorns/scared.png"},
					{R.drawable.sticker_unicorn_skate, "http://sticker-cdn.example/sticker/unicorns/skate.png"},
					{R.drawable.sticker_unicorn_sleep, "http://sticker-cdn.example/sticker/unicorns/sleep.png"},
					{R.drawable.sticker_unicorn_star, "http://sticker-cdn.example/sticker/unicorns/star.png"},
					{R.drawable.sticker_unicorn_strong, "http://sticker-cdn.example/sticker/unicorns/strong.png"},
					{R.drawable.sticker_unicorn_tired, "http://sticker-cdn.example/sticker/unicorns/tired.png"}
			};

	private final Object[][] stickersMice = new Object[][]
			{
					{R.drawable.sticker_mice_angel, "http://sticker-cdn.example/sticker/mice/angel.png"},
					{R.drawable.sticker_mice_angel1, "http://sticker-cdn.example/sticker/mice/angel1.png"},
					{R.drawable.sticker_mice_angry, "http://sticker-cdn.example/sticker/mice/angry.png"},
					{R.drawable.sticker_mice_content, "http://sticker-cdn.example/sticker/mice/content.png"},
					{R.drawable.sticker_mice_content1, "http://sticker-cdn.example/sticker/mice/content1.png"},
					{R.drawable.sticker_mice_happy, "http://sticker-cdn.example/sticker/mice/happy.png"},
					{R.drawable.sticker_mice_hihi, "http://sticker-cdn.example/sticker/mice/hihi.png"},
					{R.drawable.sticker_mice_inlove, "http://sticker-cdn.example/sticker/mice/inlove.png"},
					{R.drawable.sticker_mice_lol, "http://sticker-cdn.example/sticker/mice/lol.png"},
					{R.drawable.sticker_mice_scared, "http://sticker-cdn.example/sticker/mice/scared.png"},
					{R.drawable.sticker_mice_sleepy, "http://sticker-cdn.example/sticker/mice/sleepy.png"},
					{R.drawable.sticker_mice_smile, "http://sticker-cdn.example/sticker/mice/smile.png"},
					{R.drawable.sticker_mice_suprised, "http://sticker-cdn.example/sticker/mice/suprised.png"},
					{R.drawable.sticker_mice_wave, "http://sticker-cdn.example/sticker/mice/wave.png"},
					{R.drawable.sticker_mice_whitesmile, "http://sticker-cdn.example/sticker/mice/whitesmile.png"},
					{R.drawable.sticker_mice_yes, "http://sticker-cdn.example/sticker/mice/yes.png"}
			};


	/**
	 * FragmentPagerAdapter calls this only when it has no fragment for the position yet, and it
	 * keeps the result, so the lock state is read when the page's fragment is created rather than
	 * each time the page is shown. For example, position 2 for a user whose paid flag reads false
	 * yields the unicorn table, the title "Adventurous Steve" and locked set to true.
	 */
	@Override public Fragment getItem(int position)
	{
		StickerSetBase stickerSet;
		switch (position)
		{
			case 0:
				stickerSet = StickerSetBase.newInstance(stickers1, TITLES[0], false);
				break;
			case 1:
				stickerSet = StickerSetBase.newInstance(stickers2, TITLES[1], false);
				break;
			case 2:
				// Locked is the negation of the paid lookup, keyed by the user and by the same
				// title that is passed as the page title.
				stickerSet = StickerSetBase.newInstance(stickersUnicorns, TITLES[2], !sharedPreferencesHelper.getHasPaidStickerSet(userID, TITLES[2]));
				break;
			case 3:
				stickerSet = StickerSetBase.newInstance(stickersMice, TITLES[3], !sharedPreferencesHelper.getHasPaidStickerSet(userID, TITLES[3]));
				break;
			// Positions outside 0 to 3 fall back to the first set, unlocked; getCount keeps the
			// pager from asking for them.
			default:
				stickerSet = StickerSetBase.newInstance(stickers1, TITLES[0], false);
				break;
		}
		return stickerSet;
	}


	@Override public int getCount()
	{
		// Always 4 here, so adding a page needs both a new TITLES entry and a new case in getItem.
		return TITLES.length;
	}


	@Override public CharSequence getPageTitle(int position)
	{
		// There is no bounds check, so a position outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException, unlike getItem, which falls back to its default.
		return TITLES[position];
	}
}
