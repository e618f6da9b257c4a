/*
 * Static factories that build IllegalArgumentException instances describing bad device responses;
 * each returns the exception instead of throwing it, so callers write throw
 * ResponseErrors.someFactory(...) themselves.
 */
package errors;

import androidx.annotation.NonNull;

import device.command.DeviceCommand;

public class ResponseErrors {

    static public IllegalArgumentException wrap(@NonNull Exception e) throws IllegalArgumentException {
        return new IllegalArgumentException(e);
    }

    /**
     * The message uses the command class's simple name, so the package prefix does not appear.
     */
    static public IllegalArgumentException invalidResponseType(String received, @NonNull Class<? extends DeviceCommand> command) throws IllegalArgumentException {
        return new IllegalArgumentException(String.format("Response '%s' is invalid for processing %s.", received, command.getSimpleName()));
    }

    static public IllegalArgumentException invalidResponseName(String received, @NonNull String name) throws IllegalArgumentException {
        return new IllegalArgumentException(String.format("Response '%s' is invalid for processing %s.", received, name));
    }

}
