/*
 * Builds a small set of commands gated by SpVersionMatcher, every one requiring SP-1.170101000.
 * Each call creates a fresh matcher and command. Unlike the other matchers, this one parses two
 * groups of SpSerialPattern as integers, using group 1 first and group 2 only to break a tie.
 */
package device.command;

import com.fenrolor.leaf.model.AdvertisingSettings;
import com.fenrolor.leaf.model.VibratePattern;

import app.command.AdvertisementCommand;
import app.command.ClearEpmCommand;
import app.command.GetDateCommand;
import app.command.MultiPacketReadCommand;
import app.command.SetDateCommand;
import app.command.VibrateCommand;
import app.command2.ParseIntCommand;
import app.command2.StartOtaCommand;
import app.util.BinaryUtils;
import bluetooth.SpSerialPattern;

public class SpCommandFactory {
	public static ClearEpmCommand createClearEpmCommand() {
		return new ClearEpmCommand(SpVersionMatcher.of("SP-1.170101000"));
	}

	public static GetDateCommand createGetDateCommand() {
		return new GetDateCommand(SpVersionMatcher.of("SP-1.170101000"));
	}

	/**
	 * Both int arguments go to MultiPacketReadCommand unchanged, and this pair differs from the
	 * ones the other factories pass.
	 */
	public static MultiPacketReadCommand createMultiPacketReadCommand() {
		return new MultiPacketReadCommand(SpVersionMatcher.of("SP-1.170101000"), 0x30000, 0x387ff);
	}

	public static ParseIntCommand createParseIntCommand() {
		return new ParseIntCommand(SpVersionMatcher.of("SP-1.170101000"));
	}

	public static AdvertisementCommand createAdvertisementCommand(AdvertisingSettings value) {
		return new AdvertisementCommand(SpVersionMatcher.of("SP-1.170101000"), value);
	}

	public static SetDateCommand createSetDateCommand() {
		return new SetDateCommand(SpVersionMatcher.of("SP-1.170101000"));
	}

	public static StartOtaCommand createStartOtaCommand() {
		return new StartOtaCommand(SpVersionMatcher.of("SP-1.170101000"));
	}

	public static VibrateCommand createVibrateCommand(VibratePattern pattern) {
		return new VibrateCommand(SpVersionMatcher.of("SP-1.170101000"), pattern);
	}

	public static class SpVersionMatcher implements VersionMatcher {
		private String version;

		private SpVersionMatcher(String version) {
			this.version = version;
		}

		public static VersionMatcher of(String version) {
			return new SpVersionMatcher(version);
		}

		// The given major part must be higher, or equal with a minor part at least the required one.
		@Override
		public boolean matches(String version) {
			// version must not be null, since it goes to Pattern.matcher. A string in which
			// SpSerialPattern finds nothing is rejected outright.
			if(SpSerialPattern.PATTERN.matcher(version).find()) {
				String thisMajor = BinaryUtils.extractGroup(SpSerialPattern.PATTERN, 1, this.version);
				String major = BinaryUtils.extractGroup(SpSerialPattern.PATTERN, 1, version);
				// major is tested for null first because Integer.parseInt rejects null. The values
				// compare as numbers, so a major of 10 ranks above 9.
				if(major == null || Integer.parseInt(thisMajor) > Integer.parseInt(major)) {
					return false;
				}
				// A strictly higher major accepts at once, without reading group 2.
				if(Integer.parseInt(thisMajor) < Integer.parseInt(major)) {
					return true;
				}
				
				String thisMinor = BinaryUtils.extractGroup(SpSerialPattern.PATTERN, 2, this.version);
				String minor = BinaryUtils.extractGroup(SpSerialPattern.PATTERN, 2, version);
				// The minor part is checked only when the major parts are equal. For example, a
				// required major 1, minor 500 accepts a given major 2, minor 400.
				if(minor == null || Integer.parseInt(thisMinor) > Integer.parseInt(minor)) {
					return false;
				}
				
				// Equal minors pass. With a required 1/500, a given 1/500 returns true, while a
				// given 1/499 is turned away just above.
				return true;
			} else {
				return false;
			}
		}
	}
}
