/*
 * Abstract base for outgoing message commands, holding a recipient and a body text that subclasses
 * pass up through the protected constructor, whether they come from Jackson or from a builder.
 * Since this is the only constructor, every subclass instance goes through the Assert.notNull
 * checks on both values.
 */
package com.fenrolor.cqrs.commands.hermes;

import com.fenrolor.cqrs.commands.Command;
import com.fenrolor.cqrs.util.Assert;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class SendMessage extends Command {

    private final String to;
    private final String text;

    @JsonCreator
    protected SendMessage(
            @JsonProperty(required = true, value = "to") String to,
            @JsonProperty(required = true, value = "text") String text
    ) {
        // The checks run before anything is assigned, so a subclass that wants a default text, as
        // SendTemplatedEmail does, has to substitute it before calling super.
        Assert.notNull(to, "Field 'to' must be provided");
        Assert.notNull(text, "Field 'text' must be provided");

        this.to = to;
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public String getTo() {
        return this.to;
    }

    @SuppressWarnings("all")
    @Override
    public String toString() {
        return "SendMessage(to=" + this.getTo() + ", text=" + this.getText() + ")";
    }
}
