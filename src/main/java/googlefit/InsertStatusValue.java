/*
 * Value implementation of InsertStatus holding an int code and a non-null message. Equality and
 * hashing use both fields and compare against any InsertStatus through its getters, so two
 * statuses with the same code and message are equal whatever their concrete class.
 */
package googlefit;

import googlefit.FitSyncService.InsertStatus;

final class InsertStatusValue extends InsertStatus {

    private final int code;
    private final String message;

    InsertStatusValue(int code, String message) {
        this.code = code;
        // Rejecting null here lets equals and hashCode dereference message without checks.
        if (message == null) {
            throw new NullPointerException("Null msg");
        }
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters so any InsertStatus subtype with equal code and message
        // counts as equal.
        if (o instanceof InsertStatus) {
            InsertStatus that = (InsertStatus) o;
            return (this.code == that.getCode())
                 && (this.message.equals(that.getMessage()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes code then message with the 1000003 multiplier, so equal pairs always hash alike,
        // as equals requires.
        int h = 1;
        h *= 1000003;
        h ^= this.code;
        h *= 1000003;
        h ^= this.message.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The message is labelled "msg" in the text, matching the create parameter name.
        return "InsertStatus{"
             + "code=" + code + ", "
             + "msg=" + message
             + "}";
    }

}
