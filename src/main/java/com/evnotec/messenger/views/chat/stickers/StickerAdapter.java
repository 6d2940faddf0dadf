/*
 * Supplies four sticker-set pages to a FragmentPagerAdapter, one new StickerSetBase fragment for
 * each position. Each set is a table of rows, and each row pairs a drawable resource id with that
 * resource's name. Positions 0 and 1 are always unlocked. Positions 2 and 3 start locked unless
 * SharedPreferencesHelper reports that userID has paid for the set with that title. The
 * constructor must complete injection before the pager asks for any page, because getItem reads
 * the helper for the premium pages.
 */
package com.evnotec.messenger.views.chat.stickers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import javax.inject.Inject;

public class StickerAdapter extends FragmentPagerAdapter {

    /**
     * Page titles indexed by pager position; each title is also the key passed to
     * getHasPaidStickerSet, so renaming one changes which stored purchase it matches.
     */
    public static final String[] TITLES = {"Emoty 1", "Goofy mix 42", "Adventurous Steve", "Larry the Mouse"};
    public static final String[] PREMIUM_TITLES = {"Adventurous Steve", "Larry the Mouse"};

    /**
     * Filled by the injection call in the constructor; it stays null until then, and getItem reads
     * it for positions 2 and 3.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Each row is {drawable resource id as Integer, resource name as String}; StickerSetAdapter
     * casts column 0 to Integer and column 1 to String, so every row must keep that order and
     * those types. This free set has 15 rows and is shown at position 0.
     */
    private final Object[][] stickers1 = {
            {R.drawable.sticker_emoticon1_cash, "sticker_emoticon1_cash"},
            {R.drawable.sticker_emoticon1_closed_mouth, "sticker_emoticon1_closed_mouth"},
            {R.drawable.sticker_emoticon1_cry, "sticker_emoticon1_cry"},
            {R.drawable.sticker_emoticon1_devil, "sticker_emoticon1_devil"},
            {R.drawable.sticker_emoticon1_inlove, "sticker_emoticon1_inlove"},
            {R.drawable.sticker_emoticon1_kissed, "sticker_emoticon1_kissed"},
            {R.drawable.sticker_emoticon1_lol, "sticker_emoticon1_lol"},
            {R.drawable.sticker_emoticon1_oneeye, "sticker_emoticon1_oneeye"},
            {R.drawable.sticker_emoticon1_saint, "sticker_emoticon1_saint"},
            {R.drawable.sticker_emoticon1_scared, "sticker_emoticon1_scared"},
            {R.drawable.sticker_emoticon1_sick, "sticker_emoticon1_sick"},
            {R.drawable.sticker_emoticon1_sing, "sticker_emoticon1_sing"},
            {R.drawable.sticker_emoticon1_smile_tongue, "sticker_emoticon1_smile_tongue"},
            {R.drawable.sticker_emoticon1_worried, "sticker_emoticon1_worried"},
            {R.drawable.sticker_emoticon1_yaaay, "sticker_emoticon1_yaaay"}
    };

    /**
     * Second free set, 16 rows in the same {id, name} layout, shown at position 1.
     */
    private final Object[][] stickers2 = {
            {R.drawable.sticker_emoticon2_bandit,           "sticker_emoticon2_bandit"},
            {R.drawable.sticker_emoticon2_bandit_cowboy,    "sticker_emoticon2_bandit_cowboy"},
            {R.drawable.sticker_emoticon2_bomb,             "sticker_emoticon2_bomb"},
            {R.drawable.sticker_emoticon2_clown,            "sticker_emoticon2_clown"},
            {R.drawable.sticker_emoticon2_crazy,            "sticker_emoticon2_crazy"},
            {R.drawable.sticker_emoticon2_eat,              "sticker_emoticon2_eat"},
            {R.drawable.sticker_emoticon2_guerila,          "sticker_emoticon2_guerila"},
            {R.drawable.sticker_emoticon2_help,             "sticker_emoticon2_help"},
            {R.drawable.sticker_emoticon2_hi_scared,        "sticker_emoticon2_hi_scared"},
            {R.drawable.sticker_emoticon2_irish_patrick,    "sticker_emoticon2_irish_patrick"},
            {R.drawable.sticker_emoticon2_mars,             "sticker_emoticon2_mars"},
            {R.drawable.sticker_emoticon2_pirate,           "sticker_emoticon2_pirate"},
            {R.drawable.sticker_emoticon2_santa,            "sticker_emoticon2_santa"},
            {R.drawable.sticker_emoticon2_shout,            "sticker_emoticon2_shout"},
            {R.drawable.sticker_emoticon2_space_devil,      "sticker_emoticon2_space_devil"},
            {R.drawable.sticker_emoticon2_whaaat,           "sticker_emoticon2_whaaat"}
    };
    
    /**
     * Premium set of 19 rows shown at position 2 under TITLES[2], locked until a purchase is
     * stored for that title.
     */
    private final Object[][] stickersUnicorns = {
            {R.drawable.sticker_unicorn_baloon,     "sticker_unicorn_baloon"},
            {R.drawable.sticker_unicorn_bath,       "sticker_unicorn_bath"},
            {R.drawable.sticker_unicorn_bike,       "sticker_unicorn_bike"},
            {R.drawable.sticker_unicorn_coctail,    "sticker_unicorn_coctail"},
            {R.drawable.sticker_unicorn_cry,        "sticker_unicorn_cry"},
            {R.drawable.sticker_unicorn_flower,     "sticker_unicorn_flower"},
            {R.drawable.sticker_unicorn_gift,       "sticker_unicorn_gift"},
            {R.drawable.sticker_unicorn_icecream,   "sticker_unicorn_icecream"},
            {R.drawable.sticker_unicorn_late,       "sticker_unicorn_late"},
            {R.drawable.sticker_unicorn_music,      "sticker_unicorn_music"},
            {R.drawable.sticker_unicorn_party,      "sticker_unicorn_party"},
            {R.drawable.sticker_unicorn_relax,      "sticker_unicorn_relax"},
            {R.drawable.sticker_unicorn_relax1,     "sticker_unicorn_relax1"},
            {R.drawable.sticker_unicorn_scared,     "sticker_unicorn_scared"},
            {R.drawable.sticker_unicorn_skate,      "sticker_unicorn_skate"},
            {R.drawable.sticker_unicorn_sleep,      "sticker_unicorn_sleep"},
            {R.drawable.sticker_unicorn_star,       "sticker_unicorn_star"},
            {R.drawable.sticker_unicorn_strong,     "sticker_unicorn_strong"},
            {R.drawable.sticker_unicorn_tired,      "sticker_unicorn_tired"}
    };

    /**
     * Premium set of 16 rows shown at position 3 under TITLES[3], locked until a purchase is
     * stored for that title.
     */
    private final Object[][] stickersMice = {
            {R.drawable.sticker_mice_angel,     "sticker_mice_angel"},
            {R.drawable.sticker_mice_angel1,    "sticker_mice_angel1"},
            {R.drawable.sticker_mice_angry,     "sticker_mice_angry"},
            {R.drawable.sticker_mice_content,   "sticker_mice_content"},
            {R.drawable.sticker_mice_content1,  "sticker_mice_content1"},
            {R.drawable.sticker_mice_happy,     "sticker_mice_happy"},
            {R.drawable.sticker_mice_hihi,      "sticker_mice_hihi"},
            {R.drawable.sticker_mice_inlove,    "sticker_mice_inlove"},
            {R.drawable.sticker_mice_lol,       "sticker_mice_lol"},
            {R.drawable.sticker_mice_scared,    "sticker_mice_scared"},
            {R.drawable.sticker_mice_sleepy,    "sticker_mice_sleepy"},
            {R.drawable.sticker_mice_smile,     "sticker_mice_smile"},
            {R.drawable.sticker_mice_suprised,  "sticker_mice_suprised"},
            {R.drawable.sticker_mice_wave,      "sticker_mice_wave"},
            {R.drawable.sticker_mice_whitesmile, "sticker_mice_whitesmile"},
            {R.drawable.sticker_mice_yes,       "sticker_mice_yes"}
    };

    /**
     * Account whose purchases are checked; passed unchanged to getHasPaidStickerSet.
     */
    private String userID;

    /**
     * The Messenger reference is used only to reach the dependency component; injection runs after
     * super(fm) and after userID is assigned.
     */
    public StickerAdapter(String userID, Messenger reference, FragmentManager fm) {
        super(fm);
        this.userID = userID;
        reference.getDependencyComponent().inject(this);
    }

    /**
     * Builds a new fragment on every call; the third argument is the locked flag. For example,
     * position 2 with no stored purchase gives isLocked = !false = true, while position 0 always
     * passes false.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return StickerSetBase.newInstance(stickers1, TITLES[0], false);
            case 1:
                return StickerSetBase.newInstance(stickers2, TITLES[1], false);
            case 2:
                return StickerSetBase.newInstance(stickersUnicorns, TITLES[2], !sharedPreferencesHelper.getHasPaidStickerSet(userID, TITLES[2]));
            case 3:
                return StickerSetBase.newInstance(stickersMice, TITLES[3], !sharedPreferencesHelper.getHasPaidStickerSet(userID, TITLES[3]));
        }
        // Any position outside 0 to 3 falls back to the first free set, unlocked; getCount reports
        // 4 pages, which are the positions the switch covers.
        return StickerSetBase.newInstance(stickers1, TITLES[0], false);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes TITLES directly, so a position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException instead of falling back the way getItem does.
        return StickerAdapter.TITLES[position];
    }

    @Override
    public int getCount() {
        // Must stay equal to TITLES.length and to the number of cases in getItem's switch.
        return 4;
    }
}
