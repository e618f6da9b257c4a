/*
 * Builds device commands, pairing each with an HrVersionMatcher that holds the minimum version
 * string the command requires. Each static method creates a fresh matcher and command per call,
 * and no state is shared, so commands can be built in any order. matchesVersion on a returned
 * command extracts group 1 of HrSerialPattern from the required and the given version and accepts
 * the given one when it does not sort lower as text. Every command requires HR-1.210308303 except
 * the one from createSyncCommand. Beyond the commands it shares with the other factories, this one
 * also builds confidence-level, active-mode, resting-mode and log-read commands.
 */
package device.command;

import com.fenrolor.leaf.model.AdvertisingSettings;
import com.fenrolor.leaf.model.Alarm;
import com.fenrolor.leaf.model.ConfidenceLevel;
import com.fenrolor.leaf.model.DeviceModeSettings;
import com.fenrolor.leaf.model.IntPair;
import com.fenrolor.leaf.model.NotificationPeriod;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import com.fenrolor.leaf.model.SleepDetectionPeriod;
import com.fenrolor.leaf.model.StepAlert;
import com.fenrolor.leaf.model.StepAlertRange;

import app.command.AdvertisementCommand;
import app.command.ClearEpmCommand;
import app.command.LogReadCommand;
import app.command.MultiPacketReadCommand;
import app.command.PasswordCommand;
import app.command.SetDateCommand;
import app.device.command.ActiveModeCommand;
import app.device.command.ActiveModeCommand2;
import app.device.command.AlarmCommand;
import app.device.command.ClearAccelerometerCommand;
import app.device.command.ClearRecordCommand;
import app.device.command.ClearSleepCommand;
import app.device.command.ClearTableCommand;
import app.device.command.ConfidenceLevelCommand;
import app.device.command.ConfidenceLevelCommand2;
import app.device.command.ExtendedActivityCommand;
import app.device.command.FirmwareVersionCommand;
import app.device.command.IdleThresholdCommand;
import app.device.command.OperationModeCommand;
import app.device.command.PowerWalkCommand;
import app.device.command.PregnancyNotifyCommand;
import app.device.command.RestingModeCommand;
import app.device.command.RestingModeCommand2;
import app.device.command.ResetReasonsCommand;
import app.device.command.ResetStepsCommand;
import app.device.command.SaveSettingsCommand;
import app.device.command.SleepModeCommand;
import app.device.command.SleepPeriodCommand;
import app.device.command.SleepPeriodCommand2;
import app.device.command.SleepSettingsCommand;
import app.device.command.SleepSettingsCommand2;
import app.device.command.SleepTimeCommand;
import app.device.command.StepAlertCommand;
import app.device.command.SummaryCommand;
import app.util.BinaryUtils;
import bluetooth.HrSerialPattern;

public class HrCommandFactory {
	/**
	 * Builds an IdleThresholdCommand carrying the int as given, with no checking in this method.
	 */
	public static IdleThresholdCommand createIntCommand(int value) {
		return new IdleThresholdCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static PregnancyNotifyCommand createPregnancyNotifyCommand(NotificationPeriod value) {
		return new PregnancyNotifyCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static SleepPeriodCommand2 createSleepDetectionPeriodCommand(SleepDetectionPeriod value) {
		return new SleepPeriodCommand2(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static SleepSettingsCommand2 createPassiveDetectionCommand(PassiveDetectionSettings value) {
		return new SleepSettingsCommand2(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	/**
	 * Builds a SleepTimeCommand from a StepAlertRange value, as the Cs and Legacy factories do.
	 */
	public static SleepTimeCommand createStepAlertRangeCommand(StepAlertRange value) {
		return new SleepTimeCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	/**
	 * PowerWalkCommand also takes a bare int, so swapping this call with createIntCommand compiles
	 * but builds the other command.
	 */
	public static PowerWalkCommand createIntSettingCommand(int value) {
		return new PowerWalkCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static StepAlertCommand createStepAlertCommand(StepAlert value) {
		return new StepAlertCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static SleepModeCommand createBooleanCommand(boolean value) {
		return new SleepModeCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static PasswordCommand createStringCommand(String value) {
		return new PasswordCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	/**
	 * ClearEpmCommand shares the common version string here, whereas the Cs factory gives it its
	 * own.
	 */
	public static ClearEpmCommand createBasicCommand() {
		return new ClearEpmCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static ClearTableCommand createClearTableCommand() {
		return new ClearTableCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static ClearSleepCommand createClearSleepCommand() {
		return new ClearSleepCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static ResetStepsCommand createResetStepsCommand() {
		return new ResetStepsCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static ClearRecordCommand createClearRecordCommand() {
		return new ClearRecordCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static ClearAccelerometerCommand createClearAccelerometerCommand() {
		return new ClearAccelerometerCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	/**
	 * ConfidenceLevelCommand is built without a value. The ConfidenceLevel-carrying type,
	 * ConfidenceLevelCommand2, comes from createConfidenceCommand.
	 */
	public static ConfidenceLevelCommand createConfidenceLevelCommand() {
		return new ConfidenceLevelCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	/**
	 * ActiveModeCommand and createRestingModeCommand's RestingModeCommand take no value. The ...2
	 * types built from DeviceModeSettings come from createDeviceModeCommand and
	 * createDeviceModeSettingsCommand.
	 */
	public static ActiveModeCommand createActiveModeCommand() {
		return new ActiveModeCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static RestingModeCommand createRestingModeCommand() {
		return new RestingModeCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	/**
	 * Both int arguments go to MultiPacketReadCommand unchanged, and createSyncCommand passes the
	 * same pair to LogReadCommand.
	 */
	public static MultiPacketReadCommand createIntervalCommand() {
		return new MultiPacketReadCommand(HrVersionMatcher.of("HR-1.210308303"), 0x60000, 0x72ffc);
	}

	public static FirmwareVersionCommand createFirmwareVersionCommand() {
		return new FirmwareVersionCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	/**
	 * This is the only command here gated on HR-1.220302561 rather than HR-1.210308303. A device
	 * version can therefore pass one of the two requirements and fail the other.
	 */
	public static LogReadCommand createSyncCommand() {
		return new LogReadCommand(HrVersionMatcher.of("HR-1.220302561"), 0x60000, 0x72ffc);
	}

	public static OperationModeCommand createOperationModeCommand() {
		return new OperationModeCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	/**
	 * Takes a boxed Integer, so unlike createIntCommand it accepts null and hands it to
	 * SleepPeriodCommand as is.
	 */
	public static SleepPeriodCommand createIntegerCommand(Integer value) {
		return new SleepPeriodCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static SleepSettingsCommand createSleepSettingsCommand() {
		return new SleepSettingsCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static ResetReasonsCommand createResetReasonsCommand() {
		return new ResetReasonsCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static SummaryCommand createSummaryCommand() {
		return new SummaryCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static SaveSettingsCommand createSaveSettingsCommand() {
		return new SaveSettingsCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	public static AdvertisementCommand createAdvertisementCommand(AdvertisingSettings value) {
		return new AdvertisementCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static AlarmCommand createAlarmCommand(Alarm alarm) {
		return new AlarmCommand(HrVersionMatcher.of("HR-1.210308303"), alarm);
	}

	public static ConfidenceLevelCommand2 createConfidenceCommand(ConfidenceLevel value) {
		return new ConfidenceLevelCommand2(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static SetDateCommand createSetDateCommand() {
		return new SetDateCommand(HrVersionMatcher.of("HR-1.210308303"));
	}

	/**
	 * createDeviceModeCommand and createDeviceModeSettingsCommand take the same DeviceModeSettings
	 * type but build ActiveModeCommand2 and RestingModeCommand2 respectively, so swapping the
	 * calls still compiles and targets the other command.
	 */
	public static ActiveModeCommand2 createDeviceModeCommand(DeviceModeSettings deviceMode) {
		return new ActiveModeCommand2(HrVersionMatcher.of("HR-1.210308303"), deviceMode);
	}

	public static RestingModeCommand2 createDeviceModeSettingsCommand(DeviceModeSettings value) {
		return new RestingModeCommand2(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	public static ExtendedActivityCommand createExtendedActivityCommand(IntPair value) {
		return new ExtendedActivityCommand(HrVersionMatcher.of("HR-1.210308303"), value);
	}

	/**
	 * Fixed-requirement version check. version is assigned only in the private constructor, which
	 * is reached through of.
	 */
	public static class HrVersionMatcher implements VersionMatcher {
		private String version;

		private HrVersionMatcher(String version) {
			this.version = version;
		}

		/**
		 * Returns the interface type, so commands hold only a VersionMatcher.
		 */
		public static VersionMatcher of(String version) {
			return new HrVersionMatcher(version);
		}

		// The given version must not sort before the required one.
		@Override
		public boolean matches(String version) {
			// Both strings are reduced to group 1 of HrSerialPattern, so text outside that group
			// never affects the result.
			String requiredGroup = BinaryUtils.extractGroup(HrSerialPattern.PATTERN, 1, this.version);
			String givenGroup = BinaryUtils.extractGroup(HrSerialPattern.PATTERN, 1, version);
			// A null group on either side rejects. If the required string yields no group, the
			// command matches no device at all.
			if (requiredGroup != null && givenGroup != null) {
				// compareTo is lexicographic. Equal groups return 0 and pass, so a device exactly
				// at the required version is accepted. A given "abd" passes a required "abc",
				// while "abb" fails it.
				return (requiredGroup.compareTo(givenGroup) <= 0);
			} else {
				return false;
			}
		}
	}
}
