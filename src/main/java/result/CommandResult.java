package result;

import device.command.DeviceCommand;

import rx.functions.Func1;

/**
 * One outcome of a queued command: a parsed value, the end of its values, or the error it failed
 * with. The command tells whose outcome it is.
 */
public class CommandResult {

    private final DeviceCommand command;
    private final Object data;
    private final Throwable error;
    private final boolean finished;

    private CommandResult(DeviceCommand command, Object data, Throwable error, boolean finished) {
        this.command = command;
        this.data = data;
        this.error = error;
        this.finished = finished;
    }

    public static CommandResult of(DeviceCommand command, Object data) {
        return new CommandResult(command, data, null, false);
    }

    public static CommandResult finished(DeviceCommand command) {
        return new CommandResult(command, null, null, true);
    }

    public static CommandResult error(DeviceCommand command, Throwable error) {
        return new CommandResult(command, null, error, false);
    }

    /** Selects the outcomes of the given command. */
    public static Func1<CommandResult, Boolean> of(DeviceCommand command) {
        return result -> result.command == command;
    }

    public DeviceCommand getCommand() {
        return command;
    }

    public Object getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public boolean hasData() {
        return !finished && error == null;
    }

    /** True for the last outcome of a command: its end or its error. */
    public boolean unwrap() {
        return finished || error != null;
    }
}
