/*
 * Builds device commands, pairing each with a CsVersionMatcher that holds the minimum version
 * string the command requires. Every method is static and creates a fresh matcher and command on
 * each call, with no shared state, so commands can be built in any order. matchesVersion on a
 * returned command extracts group 1 of CsSerialPattern from both the required and the given
 * version and accepts the given one when it does not sort lower as text. Most commands require
 * CS10947d07, and a few name a different string.
 */
package device.command;

import com.fenrolor.leaf.model.AdvertisingSettings;
import com.fenrolor.leaf.model.Alarm;
import com.fenrolor.leaf.model.IntPair;
import com.fenrolor.leaf.model.NotificationPeriod;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import com.fenrolor.leaf.model.SleepDetectionPeriod;
import com.fenrolor.leaf.model.StepAlert;
import com.fenrolor.leaf.model.StepAlertRange;
import com.fenrolor.leaf.model.Timer2;

import app.command.AdvertisementCommand;
import app.command.ClearEpmCommand;
import app.command.MultiPacketReadCommand;
import app.command.PasswordCommand;
import app.command.SetDateCommand;
import app.device.command.AlarmCommand;
import app.device.command.ClearAccelerometerCommand;
import app.device.command.ClearRecordCommand;
import app.device.command.ClearSleepCommand;
import app.device.command.ClearTableCommand;
import app.device.command.CountDownTimerCommand;
import app.device.command.ExtendedActivityCommand;
import app.device.command.FirmwareVersionCommand;
import app.device.command.IdleThresholdCommand;
import app.device.command.OperationModeCommand;
import app.device.command.PowerWalkCommand;
import app.device.command.PregnancyNotifyCommand;
import app.device.command.ResetReasonsCommand;
import app.device.command.ResetStepsCommand;
import app.device.command.SaveSettingsCommand;
import app.device.command.SleepModeCommand;
import app.device.command.SleepPeriodCommand2;
import app.device.command.SleepSettingsCommand;
import app.device.command.SleepSettingsCommand2;
import app.device.command.SleepTimeCommand;
import app.device.command.StepAlertCommand;
import app.device.command.SummaryCommand;
import app.util.BinaryUtils;
import bluetooth.CsSerialPattern;

public class CsCommandFactory {
	/**
	 * Builds a SleepModeCommand carrying the flag, gated on the same version as most commands
	 * here.
	 */
	public static SleepModeCommand createBooleanCommand(boolean value) {
		return new SleepModeCommand(CsVersionMatcher.of("CS10947d07"), value);
	}

	public static PasswordCommand createStringCommand(String value) {
		return new PasswordCommand(CsVersionMatcher.of("CS10947d07"), value);
	}

	/**
	 * Unlike most commands here, ClearEpmCommand requires CS10947g10, the same string
	 * createDisplayCommand uses.
	 */
	public static ClearEpmCommand createBasicCommand() {
		return new ClearEpmCommand(CsVersionMatcher.of("CS10947g10"));
	}

	public static ClearTableCommand createClearTableCommand() {
		return new ClearTableCommand(CsVersionMatcher.of("CS10947d07"));
	}

	public static ClearSleepCommand createClearSleepCommand() {
		return new ClearSleepCommand(CsVersionMatcher.of("CS10947d07"));
	}

	/**
	 * ResetStepsCommand requires CS10947f06, a string shared only with createResetReasonsCommand.
	 */
	public static ResetStepsCommand createResetStepsCommand() {
		return new ResetStepsCommand(CsVersionMatcher.of("CS10947f06"));
	}

	public static ClearRecordCommand createClearRecordCommand() {
		return new ClearRecordCommand(CsVersionMatcher.of("CS10947d07"));
	}

	public static ClearAccelerometerCommand createClearAccelerometerCommand() {
		return new ClearAccelerometerCommand(CsVersionMatcher.of("CS10947d07"));
	}

	/**
	 * Both int arguments go to MultiPacketReadCommand unchanged, and it defines their meaning.
	 * LegacyCommandFactory passes the same second value with a different first one.
	 */
	public static MultiPacketReadCommand createDisplayCommand() {
		return new MultiPacketReadCommand(CsVersionMatcher.of("CS10947g10"), 0x23400, 0x327ff);
	}

	public static FirmwareVersionCommand createFirmwareVersionCommand() {
		return new FirmwareVersionCommand(CsVersionMatcher.of("CS10947d07"));
	}

	public static OperationModeCommand createOperationModeCommand() {
		return new OperationModeCommand(CsVersionMatcher.of("CS10947d07"));
	}

	public static SleepSettingsCommand createSleepSettingsCommand() {
		return new SleepSettingsCommand(CsVersionMatcher.of("CS10947d07"));
	}

	public static ResetReasonsCommand createResetReasonsCommand() {
		return new ResetReasonsCommand(CsVersionMatcher.of("CS10947f06"));
	}

	public static SummaryCommand createSummaryCommand() {
		return new SummaryCommand(CsVersionMatcher.of("CS10947d07"));
	}

	/**
	 * SaveSettingsCommand is the only command here gated on CS10947f05.
	 */
	public static SaveSettingsCommand createSaveSettingsCommand() {
		return new SaveSettingsCommand(CsVersionMatcher.of("CS10947f05"));
	}

	public static AdvertisementCommand createAdvertisementCommand(AdvertisingSettings value) {
		return new AdvertisementCommand(CsVersionMatcher.of("CS10947d07"), value);
	}

	public static AlarmCommand createAlarmCommand(Alarm alarm) {
		return new AlarmCommand(CsVersionMatcher.of("CS10947d07"), alarm);
	}

	/**
	 * Only this factory builds a CountDownTimerCommand, and it passes the Timer2 through as given.
	 */
	public static CountDownTimerCommand createCountDownTimerCommand(Timer2 timer) {
		return new CountDownTimerCommand(CsVersionMatcher.of("CS10947d07"), timer);
	}

	public static SetDateCommand createSetDateCommand() {
		return new SetDateCommand(CsVersionMatcher.of("CS10947d07"));
	}

	/**
	 * ExtendedActivityCommand is the only command here gated on CS10947e00.
	 */
	public static ExtendedActivityCommand createExtendedActivityCommand(IntPair value) {
		return new ExtendedActivityCommand(CsVersionMatcher.of("CS10947e00"), value);
	}

	/**
	 * IdleThresholdCommand and createIntSettingCommand's PowerWalkCommand both take a bare int, so
	 * the compiler cannot catch a value handed to the wrong one.
	 */
	public static IdleThresholdCommand createIntCommand(int value) {
		return new IdleThresholdCommand(CsVersionMatcher.of("CS10947d07"), value);
	}

	public static PregnancyNotifyCommand createPregnancyNotifyCommand(NotificationPeriod value) {
		return new PregnancyNotifyCommand(CsVersionMatcher.of("CS10947d07"), value);
	}

	public static SleepPeriodCommand2 createSleepDetectionPeriodCommand(SleepDetectionPeriod value) {
		return new SleepPeriodCommand2(CsVersionMatcher.of("CS10947d07"), value);
	}

	public static SleepSettingsCommand2 createPassiveDetectionCommand(PassiveDetectionSettings value) {
		return new SleepSettingsCommand2(CsVersionMatcher.of("CS10947d07"), value);
	}

	/**
	 * Builds a SleepTimeCommand from a StepAlertRange value.
	 */
	public static SleepTimeCommand createStepAlertRangeCommand(StepAlertRange value) {
		return new SleepTimeCommand(CsVersionMatcher.of("CS10947d07"), value);
	}

	public static PowerWalkCommand createIntSettingCommand(int value) {
		return new PowerWalkCommand(CsVersionMatcher.of("CS10947d07"), value);
	}

	public static StepAlertCommand createStepAlertCommand(StepAlert value) {
		return new StepAlertCommand(CsVersionMatcher.of("CS10947d07"), value);
	}


	/**
	 * Fixed-requirement version check. Its version is set only in the private constructor, which
	 * is reached through of.
	 */
	public static class CsVersionMatcher implements VersionMatcher {
		private String version;

		private CsVersionMatcher(String version) {
			this.version = version;
		}

		/**
		 * Returns the interface type, so callers depend only on VersionMatcher.
		 */
		public static VersionMatcher of(String version) {
			return new CsVersionMatcher(version);
		}

		// The given version must not sort before the required one.
		@Override
		public boolean matches(String version) {
			// Both strings are reduced to group 1 of CsSerialPattern, so text outside that group
			// never affects the result.
			String requiredGroup = BinaryUtils.extractGroup(CsSerialPattern.PATTERN, 1, this.version);
			String givenGroup = BinaryUtils.extractGroup(CsSerialPattern.PATTERN, 1, version);
			// A null group on either side rejects the version. If the required string itself
			// yields no group, the command matches no device.
			if (requiredGroup != null && givenGroup != null) {
				// compareTo is lexicographic, and an equal group returns 0 and passes. For
				// example, a given "b" passes a required "a", while a given "a" fails a required
				// "b".
				return (requiredGroup.compareTo(givenGroup) <= 0);
			} else {
				return false;
			}
		}
	}
}
