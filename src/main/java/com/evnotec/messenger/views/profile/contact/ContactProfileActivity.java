/*
 * Profile screen for an existing contact, built on ProfileActivity by supplying its validator,
 * fragment, result intents and a name. The fragment is built from the parcelled user extra, and
 * onCreate reads the contact's cid. navigateToChatContainer passes that cid to ChatActivity when
 * the fragment's chat or play option is chosen. Results depend on the caller: when the quick game
 * launched this screen, admin actions and chat navigation return a result intent; otherwise the
 * screen starts HomeActivity or ChatActivity itself.
 */
package com.evnotec.messenger.views.profile.contact;

import android.content.Intent;
import android.os.Bundle;

import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.chat.ChatActivity;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.profile.ProfileActivity;
import com.evnotec.messenger.views.profile.ProfileActivityValidator;
import com.evnotec.messenger.views.profile.ProfileFragment;
import com.evnotec.messenger.views.profile.busEvents.UserEvent;
import com.evnotec.messenger.views.profile.contact.validators.ContactProfileActivityValidator;

import org.parceler.Parcels;

public class ContactProfileActivity extends ProfileActivity
{
    public static final String CONTACT_CID_ARGS = "contact_cid";
    private String contactCid;

    @Override
    protected boolean shouldSetResult(ContainsUserAdminActionsFragment.AdminAction action)
    {
        // A result is set for admin actions only when the quick game is the caller.
        return isCalledByQuickGame();
    }

    @Override
    protected Intent getReturnIntent(ContainsUserAdminActionsFragment.AdminAction action)
    {
        if(isCalledByQuickGame())
        {
            Intent intent = new Intent();

            // For the quick game the intent carries only an eventType, and only for REPORT or
            // DELETE; any other action returns an intent with no extras.
            if (action == ContainsUserAdminActionsFragment.AdminAction.REPORT) {
                intent.putExtra("eventType", UserEvent.TYPE_REPORTED_USER);
            } else if (action == ContainsUserAdminActionsFragment.AdminAction.DELETE) {
                intent.putExtra("eventType", UserEvent.TYPE_DELETE_CONTACT);
            }

            return intent;
        }
        else
        {
            // Otherwise HomeActivity opens on its contacts page; CLEAR_TOP with SINGLE_TOP reuses
            // an existing HomeActivity instead of stacking a new one.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("navigate to contacts", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            return intent;
        }
    }

    @Override
    protected ProfileActivityValidator setContainerValidator() {
        return new ContactProfileActivityValidator();
    }

    @Override
    protected ProfileFragment initProfileFragment(Intent intent)
    {
        // Requires a "user" extra; getExtras() returns null when the intent has no extras, and
        // this line then throws.
        return ContactProfileFragment.newInstance(
                (UserJSON) Parcels.unwrap(intent.getExtras().getParcelable("user")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // contactCid is read only when the base onCreate marked the state valid; otherwise it
        // stays null.
        if(isValidState)
            contactCid = getIntent().getExtras().getString(CONTACT_CID_ARGS);
    }

    private boolean isCalledByChat()
    {
        // getCallingActivity is non-null only when this screen was started for a result, so plain
        // launches never count as chat.
        return getCallingActivity() != null && getCallingActivity().getClassName()
                .equals(ChatActivity.class.getCanonicalName());
    }

    void navigateToChatContainer(boolean startGame)
    {
        Intent goToChat = new Intent(this, ChatActivity.class);
        goToChat.putExtra("contact cid", contactCid);
        goToChat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The flag tells ChatActivity whether to open game selection or the chat itself.
        if(startGame)
            goToChat.putExtra("select game", true);
        else
            goToChat.putExtra("select chat", true);

        if(isCalledByQuickGame())
            goToChat.putExtra("eventType", UserEvent.TYPE_OPEN_CHAT);

        // A chat or quick-game caller gets the chat intent back as a result; any other caller has
        // ChatActivity started directly. In both cases this screen finishes.
        if(isCalledByChat() || isCalledByQuickGame())
            setResult(RESULT_OK, goToChat);
        else
            startActivity(goToChat);

        finish();
    }

    @Override
    protected boolean isHandlingAContact()
    {
        return true;
    }

    @Override
    protected void clearUiResources() {

    }

    @Override
    protected void onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction action, String source, String id, String type) {

    }

    @Override
    protected int getResultCode(ContainsUserAdminActionsFragment.AdminAction action) {
        return RESULT_OK;
    }

    @Override
    protected void clearMemoryResources(int actions) {

    }

    @Override
    protected String getActivityName() {
        return "CONTACT_PROFILE_CONTAINER";
    }
}
