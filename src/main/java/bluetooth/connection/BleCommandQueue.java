/*
 * Runs device commands one at a time over a single connection. enqueueCommand hands a command to
 * CommandRunner together with the commands subject and a results stream filtered to that command.
 * The pipeline built in the constructor takes commands in order, runs each to completion and
 * publishes every outcome on results. Password commands go through an authorization check that
 * shares one authorization state per queue.
 */
package bluetooth.connection;

import com.fenrolor.bluetooth.exceptions.InvalidControllerException;
import com.fenrolor.bluetooth.model.AuthorizationState;
import com.polidea.rxandroidble.RxBleDeviceServices;
import com.polidea.rxandroidble.exceptions.BleException;

import app.bluetooth.auth.AuthorizationChecker;
import app.bluetooth.auth.FirmwareSupportCheck;
import app.bluetooth.auth.ResponseUnwrapper;
import app.bluetooth.auth.ResultMapper;
import app.bluetooth.auth.TimeoutCommandFunc;
import app.command.PasswordCommand;
import app.util.BleLogger;
import app.util.FunctionComposer;

import device.command.DeviceCommand;

import java.util.UUID;

import operators.CommandRunner;

import result.CommandResult;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class BleCommandQueue {

	private BleConnectionWrapper connection;
	private PublishSubject<DeviceCommand<?>> commands = PublishSubject.create();
	private PublishSubject<CommandResult> results = PublishSubject.create();
	/**
	 * Starts as UNKNOWN and lives as long as the queue, so every PasswordCommand on this
	 * connection sees the state left by earlier ones.
	 */
	private BehaviorSubject<AuthorizationState> authorizationState = BehaviorSubject.create(AuthorizationState.UNKNOWN);

	BleCommandQueue(BleConnectionWrapper connection) {
		this.connection = connection;
		
		// Subscribed once at construction. concatMap starts the next command only after the
		// previous one's observable ends, and the buffer holds commands pushed meanwhile. A result
		// carrying a BleException makes checkForError throw, which errors results and stops the
		// pipeline for every later command.
		commands.onBackpressureBuffer()
				.concatMap(this::executeCommand)
				.doOnNext(this::checkForError)
				.subscribe(results::onNext, results::onError);
	}

	private <T> Func1<BleConnectionWrapper, Observable<T>> createTransformer(DeviceCommand<T> command) {
		// PasswordCommands get the authorization check; every other command is wrapped by
		// TimeoutCommandFunc.
		if (command instanceof PasswordCommand) {
			return (Func1) new AuthorizationChecker<T>(authorizationState, (PasswordCommand) command);
		}
		return new TimeoutCommandFunc<>(command);
	}

	private <T> Observable<CommandResult> executeCommand(DeviceCommand<T> command) {
		// Command failures become error results instead of stream errors, so one failing command
		// does not end the queue. takeUntil completes the stream at the first result whose unwrap
		// is true, which frees concatMap for the next command.
		return Observable.just(connection)
				.compose(FirmwareSupportCheck.of(command))
				.flatMap(FunctionComposer.compose(createTransformer(command), ResultMapper.of(command)))
				.doOnError(BleLogger.commandErrorAction())
				.onErrorReturn(e -> toErrorResult(command, e))
				.takeUntil(CommandResult::unwrap);
	}

	private static CommandResult toErrorResult(DeviceCommand command, Throwable e) {
		return CommandResult.error(command, e);
	}

	private void checkForError(CommandResult result) {
		Throwable error = result.getError();
		if (error instanceof BleException) {
			throw InvalidControllerException.simple(error);
		}
	}

	public Observable<Integer> readRssi() {
		return connection.readRssi();
	}

	public Observable<RxBleDeviceServices> discoverServices() {
		return connection.discoverServices();
	}

	public <T> Observable<T> enqueueCommand(DeviceCommand<T> command) {
		// Callers see only results that CommandResult.of matches to their own command, passed
		// through ResponseUnwrapper.
		return CommandRunner.run(
				commands,
				results.filter(CommandResult.of(command)).compose(ResponseUnwrapper.create()),
				command
		);
	}

	public Observable<byte[]> readCharacteristic(UUID characteristic) {
		return connection.readCharacteristic(characteristic);
	}

}
