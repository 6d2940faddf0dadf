/*
 * Carries the text recognised from speech input to the event's receivers.
 */
package com.evnotec.messenger.views.profile.busEvents;

public class VoiceInputCompleteEvent
{
    private String speechToText;

    public VoiceInputCompleteEvent(String speechToText) {
        this.speechToText = speechToText;
    }

    public String getSpeechToText() {
        return speechToText;
    }
}
