/*
 * A featured broadcast entry that adds an entity, a text, a target and an expiry time to the base
 * broadcast fields.
 */
package at.zalrizo.radiofm4.sevendays.models;

import at.zalrizo.radiofm4.general.model.BroadcastBase;

import org.joda.time.DateTime;

public class Featured extends BroadcastBase {

    String entity = "";
    String text = "";
    String target = "";
    DateTime expiryISO = new DateTime(0L);

    /**
     * Only entity is set here, so text and target stay empty strings and expiryISO stays at the
     * epoch unless they are assigned through package access.
     */
    public Featured(int id, String title, DateTime time, String entity) {
        super(id, title, time);
        this.entity = entity;
    }

    public String getEntity() {
        return entity;
    }

    public String getText() {
        return text;
    }

    public String getTarget() {
        return target;
    }

    public DateTime getExpiryISO() {
        return expiryISO;
    }
}
