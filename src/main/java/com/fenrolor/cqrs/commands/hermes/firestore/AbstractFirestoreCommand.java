/*
 * Shared base for the Firestore document commands, holding a destination string to, a payload map
 * and an executeAsync flag. The userId is not kept in a field here; it goes to Command's
 * constructor together with a null second argument.
 */
package com.fenrolor.cqrs.commands.hermes.firestore;

import com.fenrolor.cqrs.commands.Command;

import java.util.Map;

public abstract class AbstractFirestoreCommand extends Command {

    private final String to;
    private final Map<String, Object> payload;
    /**
     * Boolean rather than boolean, so a command built or read without executeAsync holds null, not
     * false.
     */
    private final Boolean executeAsync;

    protected AbstractFirestoreCommand(String to, Map<String, Object> payload, String userId, Boolean executeAsync) {
        super(userId,null);
        this.to = to;
        this.payload = payload;
        this.executeAsync = executeAsync;
    }

    public Boolean getExecuteAsync() {
        return this.executeAsync;
    }

    public Map<String, Object> getPayload() {
        return this.payload;
    }

    public String getTo() {
        return this.to;
    }

    @SuppressWarnings("all")
    @Override
    public String toString() {
        return "AbstractFirestoreCommand(payload=" + this.getPayload() + ", to=" + this.getTo() + ", executeAsync=" + this.getExecuteAsync() + ")";
    }
}
