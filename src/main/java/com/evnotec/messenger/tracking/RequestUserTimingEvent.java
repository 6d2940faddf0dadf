package com.evnotec.messenger.tracking;

/**
 * Holds a timing to report: its category, name, label and the measured value in milliseconds.
 */
public class RequestUserTimingEvent {

    private String category;
    private String name;
    private String label;
    /**
     * Milliseconds. There are no setters, so every field is fixed by the constructor.
     */
    private long value;

    public RequestUserTimingEvent(String category, String name, String label, long value){
        this.category = category;
        this.name = name;
        this.label = label;
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public long getValue() {
        return value;
    }
}
