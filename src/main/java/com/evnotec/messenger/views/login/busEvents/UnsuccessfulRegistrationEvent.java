/*
 * Reports a failed registration with its error message, stored as passed and returned unchanged by
 * the getter.
 */
package com.evnotec.messenger.views.login.busEvents;

public class UnsuccessfulRegistrationEvent {

    private String errorMessage;

    public UnsuccessfulRegistrationEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
