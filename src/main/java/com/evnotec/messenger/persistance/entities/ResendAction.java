/*
 * DBFlow model for a row of the ResendAction table, keyed by id. Each row holds a url, an event
 * name, a JSON payload string, a retry counter, an ack type, a failure message and a creation
 * date. The fields have package access so ResendAction_Adapter, in the same package, reads and
 * writes them directly when binding and loading rows.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

public class ResendAction extends BaseModel {

    String id;

    String url;

    String eventName;

    String jsonString;

    /**
     * Starts at 0 for new instances, and is also loaded as 0 when the column is NULL or missing.
     */
    int retryCt;

    int ackType;

    String failMessage;

    Date created;

    public ResendAction() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public int getRetryCt() {
        return retryCt;
    }

    public void setRetryCt(int retryCt) {
        this.retryCt = retryCt;
    }

    /**
     * Changes only the in-memory value; the stored row keeps the old count until the model is
     * saved again. Past Integer.MAX_VALUE the counter wraps to a negative number.
     */
    public void incrementRetryCt() {
        this.retryCt++;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getAckType() {
        return ackType;
    }

    public void setAckType(int ackType) {
        this.ackType = ackType;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    /**
     * Loads every stored ResendAction with no filter and no ordering.
     */
    public static List<ResendAction> getAll() {
        return new Select()
                .from(ResendAction.class)
                .queryList();
    }
}
