/*
 * Read-only value holding the category, action, label and onlySticky flag of a tracking request.
 * Constructors without a category leave it null, and constructors without the flag leave it false.
 */
package com.evnotec.messenger.tracking;

public class RequestTrackingEvent {

    private String category;
    private String action;
    private String label;
    private boolean onlySticky;

    public RequestTrackingEvent(String action, String label){
        this.action = action;
        this.label = label;
    }

    public RequestTrackingEvent(String action, String label, boolean onlySticky){
        this(action, label);
        this.onlySticky = onlySticky;
    }

    /**
     * Chains through the two-argument constructor, so onlySticky stays false here.
     */
    public RequestTrackingEvent(String category, String action, String label){
        this(action, label);
        this.category = category;
    }

    /**
     * Chains through the three-argument form and then sets the flag, so all four fields are
     * filled.
     */
    public RequestTrackingEvent(String category, String action, String label, boolean onlySticky){
        this(category, action, label);
        this.onlySticky = onlySticky;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public boolean isOnlySticky() {
        return onlySticky;
    }
}
