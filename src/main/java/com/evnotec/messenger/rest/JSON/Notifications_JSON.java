/*
 * Holds three on/off switches for message, game message and contact notifications, with plain
 * getters and setters, and all three start as false.
 */
package com.evnotec.messenger.rest.JSON;

import com.evnotec.messenger.sockets.JSON.util.DataContainer;

import org.parceler.Parcel;

@Parcel
public class Notifications_JSON implements DataContainer
{
    /**
     * These fields are package-private so the parcel wrapper in this package can read and write
     * them directly instead of through the accessors.
     */
    boolean enabledMessages;
    boolean enabledGameMessages;
    boolean enabledContacts;

    public Notifications_JSON()
    {
    }

    public void setEnabledMessages(boolean enabledMessages)
    {
        this.enabledMessages = enabledMessages;
    }

    public void setEnabledGameMessages(boolean enabledGameMessages)
    {
        this.enabledGameMessages = enabledGameMessages;
    }

    public void setEnabledContacts(boolean enabledContacts)
    {
        this.enabledContacts = enabledContacts;
    }

    public boolean isEnabledMessages()
    {
        return enabledMessages;
    }

    public boolean isEnabledGameMessages()
    {
        return enabledGameMessages;
    }

    public boolean isEnabledContacts()
    {
        return enabledContacts;
    }
}
