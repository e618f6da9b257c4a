/*
 * Builds device commands gated by LegacyVersionMatcher, and every one of them requires the same
 * version string, 1.181015370. Each static method makes a fresh matcher and command per call with
 * no shared state. Unlike the Cs and Hr factories, this matcher reads group 1 through
 * VersionPattern rather than CsSerialPattern or HrSerialPattern. It then accepts a given version
 * whose group does not sort below the required one as text. The command set is the Cs factory's
 * without the count-down timer.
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
import bluetooth.VersionPattern;

public class LegacyCommandFactory {
	/**
	 * Builds a PasswordCommand from the string as given, with no checking in this method.
	 */
	public static PasswordCommand createStringCommand(String value) {
		return new PasswordCommand(LegacyVersionMatcher.of("1.181015370"), value);
	}

	/**
	 * Here ClearEpmCommand requires the same version as every other command, unlike in the Cs
	 * factory, where it has its own.
	 */
	public static ClearEpmCommand createBasicCommand() {
		return new ClearEpmCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	public static ClearTableCommand createClearTableCommand() {
		return new ClearTableCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	public static ClearSleepCommand createClearSleepCommand() {
		return new ClearSleepCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	/**
	 * ResetStepsCommand and ResetReasonsCommand share the common requirement here, whereas the Cs
	 * factory gates both on a separate string.
	 */
	public static ResetStepsCommand createResetStepsCommand() {
		return new ResetStepsCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	public static ClearRecordCommand createClearRecordCommand() {
		return new ClearRecordCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	public static ClearAccelerometerCommand createClearAccelerometerCommand() {
		return new ClearAccelerometerCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	/**
	 * The second int matches the Cs display command's, but the first differs.
	 * MultiPacketReadCommand defines what the pair means.
	 */
	public static MultiPacketReadCommand createDisplayCommand() {
		return new MultiPacketReadCommand(LegacyVersionMatcher.of("1.181015370"), 0x16000, 0x327ff);
	}

	public static FirmwareVersionCommand createFirmwareVersionCommand() {
		return new FirmwareVersionCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	public static OperationModeCommand createOperationModeCommand() {
		return new OperationModeCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	public static SleepSettingsCommand createSleepSettingsCommand() {
		return new SleepSettingsCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	public static ResetReasonsCommand createResetReasonsCommand() {
		return new ResetReasonsCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	public static SummaryCommand createSummaryCommand() {
		return new SummaryCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	/**
	 * SaveSettingsCommand shares the common version here, while the Cs factory gives it a string
	 * of its own.
	 */
	public static SaveSettingsCommand createSaveSettingsCommand() {
		return new SaveSettingsCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	public static AdvertisementCommand createAdvertisementCommand(AdvertisingSettings value) {
		return new AdvertisementCommand(LegacyVersionMatcher.of("1.181015370"), value);
	}

	public static AlarmCommand createAlarmCommand(Alarm alarm) {
		return new AlarmCommand(LegacyVersionMatcher.of("1.181015370"), alarm);
	}

	public static SetDateCommand createSetDateCommand() {
		return new SetDateCommand(LegacyVersionMatcher.of("1.181015370"));
	}

	/**
	 * The IntPair passes straight to ExtendedActivityCommand without any check.
	 */
	public static ExtendedActivityCommand createExtendedActivityCommand(IntPair value) {
		return new ExtendedActivityCommand(LegacyVersionMatcher.of("1.181015370"), value);
	}

	/**
	 * IdleThresholdCommand and createIntSettingCommand's PowerWalkCommand both take a bare int, so
	 * the compiler cannot catch a value passed to the wrong one.
	 */
	public static IdleThresholdCommand createIntCommand(int value) {
		return new IdleThresholdCommand(LegacyVersionMatcher.of("1.181015370"), value);
	}

	public static PregnancyNotifyCommand createPregnancyNotifyCommand(NotificationPeriod value) {
		return new PregnancyNotifyCommand(LegacyVersionMatcher.of("1.181015370"), value);
	}

	public static SleepPeriodCommand2 createSleepDetectionPeriodCommand(SleepDetectionPeriod value) {
		return new SleepPeriodCommand2(LegacyVersionMatcher.of("1.181015370"), value);
	}

	public static SleepSettingsCommand2 createPassiveDetectionCommand(PassiveDetectionSettings value) {
		return new SleepSettingsCommand2(LegacyVersionMatcher.of("1.181015370"), value);
	}

	/**
	 * Builds a SleepTimeCommand from a StepAlertRange value, as the Cs and Hr factories do.
	 */
	public static SleepTimeCommand createStepAlertRangeCommand(StepAlertRange value) {
		return new SleepTimeCommand(LegacyVersionMatcher.of("1.181015370"), value);
	}

	public static PowerWalkCommand createIntSettingCommand(int value) {
		return new PowerWalkCommand(LegacyVersionMatcher.of("1.181015370"), value);
	}

	public static StepAlertCommand createStepAlertCommand(StepAlert value) {
		return new StepAlertCommand(LegacyVersionMatcher.of("1.181015370"), value);
	}

	/**
	 * Builds a SleepModeCommand carrying the flag under the common version requirement.
	 */
	public static SleepModeCommand createBooleanCommand(boolean value) {
		return new SleepModeCommand(LegacyVersionMatcher.of("1.181015370"), value);
	}

	/**
	 * Fixed-requirement version check. version is set only in the private constructor, which is
	 * reached through of.
	 */
	public static class LegacyVersionMatcher implements VersionMatcher {
		private String version;

		private LegacyVersionMatcher(String version) {
			this.version = version;
		}

		public static VersionMatcher of(String version) {
			return new LegacyVersionMatcher(version);
		}

		// The given version must not sort before the required one.
		@Override
		public boolean matches(String version) {
			// Both strings are reduced to group 1 of VersionPattern, so text outside that group
			// never affects the result.
			String requiredGroup = BinaryUtils.extractGroup(VersionPattern.PATTERN, 1, this.version);
			String givenGroup = BinaryUtils.extractGroup(VersionPattern.PATTERN, 1, version);
			// A null group on either side rejects. If the required string yields no group, the
			// command matches no device.
			if (requiredGroup != null && givenGroup != null) {
				// compareTo is lexicographic, and an equal group passes. A given "abd" passes a
				// required "abc", while "abb" fails it.
				return (requiredGroup.compareTo(givenGroup) <= 0);
			} else {
				return false;
			}
		}
	}
}
