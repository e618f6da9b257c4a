/*
 * Holds one set of firmware settings as a mutable bean: version name and date, download location,
 * checksum and size, a sleep window, pre-walk rules, movements-mode thresholds, alert level
 * mappings and a rollout flag. Every field is a nullable wrapper or reference, so null means unset
 * and equals treats null as matching only another null. equals and hashCode first defer to Entity
 * and then cover the same twenty-two fields, which keeps the two consistent. The static
 * compareVersionNames orders version name strings and does not depend on any instance.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.math.BigInteger;
import java.sql.Time;
import java.util.Date;
import java.util.List;

/**
 * Leaf fw settings entity (aka firmware settings).
 * 
 * <p>
 * There is a general pre-walk rule ({@link #getPreWalkRule()}) and one pre-walk rule for each wearing position:
 * <ul>
 * <li>{@link #getPreWalkRuleClipShirt()}</li>
 * <li>{@link #getPreWalkRuleClipPants()}</li>
 * <li>{@link #getPreWalkRuleNecklace()}</li>
 * <li>{@link #getPreWalkRuleBracelet()}</li>
 * <li>{@link #getPreWalkRuleBraceletDominant()}</li>
 * </ul>
 * </p>
 * 
 * @see LeafFwVersion
 * 
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "typeName", defaultImpl = LeafFwSettings.class)
public class LeafFwSettings extends Entity {

	/**
	 * equals compares this name as an exact string, so names such as "1.2" and "1.2.0" make two
	 * settings unequal even though compareVersionNames returns 0 for them.
	 */
	private String fwVersionName;

	/**
	 * Has three states: true, false or null. isOnlySettingsChanged returns the wrapper as is, so a
	 * caller that unboxes it must handle null.
	 */
	private Boolean onlySettingsChanged;

	private Date fwVersionDate;

	/**
	 * The start and end are independent java.sql.Time values, and no order between them is
	 * enforced here, so a start later than the end can be stored.
	 */
	private Time sleepStartTime;

	private Time sleepEndTime;

	/**
	 * Each of the five per-position rules below is compared and hashed separately from this
	 * general rule, so a change to any single one of them makes two settings unequal.
	 */
	private Integer preWalkRule;

	private Integer preWalkRuleClipPants;

	private Integer preWalkRuleClipShirt;

	private Integer preWalkRuleNecklace;

	private Integer preWalkRuleBracelet;

	private Integer preWalkRuleBraceletDominant;

	private Integer idleTimeOffset;

	/**
	 * The list reference is held exactly as set.
	 */
	private List<LeafActivityAlertLevelMapping> activityAlertLevelMappings;

	/**
	 * The four movements-mode thresholds form two pairs, a time in minutes and an activity value
	 * for entering, and the same for leaving. Each is a separate nullable Integer with no range
	 * check.
	 */
	private Integer timeToEnterMovementsModeInMinutes;

	private Integer activityToEnterMovementsMode;

	private Integer timeToLeaveMovementsModeInMinutes;

	private Integer activityToLeaveMovementsMode;

	private String fwDownloadUrl;

	private String fwChecksum;

	/**
	 * As an Integer, the size cannot exceed 2,147,483,647.
	 */
	private Integer fwFileSize;

	/**
	 * If set, the firmware is in roll out phase.
	 */
	private Boolean inRollout;

	private String description;

	/**
	 * Objects of different classes never match, including subclasses, because getClass is compared
	 * rather than instanceof. Entity's equals must also pass before any field here is checked.
	 * Example: two settings that are alike except that preWalkRuleNecklace is null in one and 0 in
	 * the other are unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		LeafFwSettings that = (LeafFwSettings) o;

		if (fwVersionName != null ? !fwVersionName.equals(that.fwVersionName) : that.fwVersionName != null)
			return false;
		if (onlySettingsChanged != null ? !onlySettingsChanged.equals(that.onlySettingsChanged)
			: that.onlySettingsChanged != null)
			return false;
		if (fwVersionDate != null ? !fwVersionDate.equals(that.fwVersionDate) : that.fwVersionDate != null)
			return false;
		if (sleepStartTime != null ? !sleepStartTime.equals(that.sleepStartTime) : that.sleepStartTime != null)
			return false;
		if (sleepEndTime != null ? !sleepEndTime.equals(that.sleepEndTime) : that.sleepEndTime != null)
			return false;
		if (preWalkRule != null ? !preWalkRule.equals(that.preWalkRule) : that.preWalkRule != null)
			return false;
		if (preWalkRuleClipPants != null ? !preWalkRuleClipPants.equals(that.preWalkRuleClipPants)
			: that.preWalkRuleClipPants != null)
			return false;
		if (preWalkRuleClipShirt != null ? !preWalkRuleClipShirt.equals(that.preWalkRuleClipShirt)
			: that.preWalkRuleClipShirt != null)
			return false;
		if (preWalkRuleNecklace != null ? !preWalkRuleNecklace.equals(that.preWalkRuleNecklace)
			: that.preWalkRuleNecklace != null)
			return false;
		if (preWalkRuleBracelet != null ? !preWalkRuleBracelet.equals(that.preWalkRuleBracelet)
			: that.preWalkRuleBracelet != null)
			return false;
		if (preWalkRuleBraceletDominant != null ? !preWalkRuleBraceletDominant.equals(that.preWalkRuleBraceletDominant)
			: that.preWalkRuleBraceletDominant != null)
			return false;
		if (idleTimeOffset != null ? !idleTimeOffset.equals(that.idleTimeOffset) : that.idleTimeOffset != null)
			return false;
		// List.equals compares element by element in order, so the same mappings in a different
		// order make the settings unequal.
		if (activityAlertLevelMappings != null ? !activityAlertLevelMappings.equals(that.activityAlertLevelMappings)
			: that.activityAlertLevelMappings != null)
			return false;
		if (timeToEnterMovementsModeInMinutes != null ? !timeToEnterMovementsModeInMinutes
			.equals(that.timeToEnterMovementsModeInMinutes) : that.timeToEnterMovementsModeInMinutes != null)
			return false;
		if (activityToEnterMovementsMode != null ? !activityToEnterMovementsMode.equals(that.activityToEnterMovementsMode)
			: that.activityToEnterMovementsMode != null)
			return false;
		if (timeToLeaveMovementsModeInMinutes != null ? !timeToLeaveMovementsModeInMinutes
			.equals(that.timeToLeaveMovementsModeInMinutes) : that.timeToLeaveMovementsModeInMinutes != null)
			return false;
		if (activityToLeaveMovementsMode != null ? !activityToLeaveMovementsMode.equals(that.activityToLeaveMovementsMode)
			: that.activityToLeaveMovementsMode != null)
			return false;
		if (fwDownloadUrl != null ? !fwDownloadUrl.equals(that.fwDownloadUrl) : that.fwDownloadUrl != null)
			return false;
		if (fwChecksum != null ? !fwChecksum.equals(that.fwChecksum) : that.fwChecksum != null)
			return false;
		if (fwFileSize != null ? !fwFileSize.equals(that.fwFileSize) : that.fwFileSize != null)
			return false;
		if (inRollout != null ? !inRollout.equals(that.inRollout) : that.inRollout != null)
			return false;
		return description != null ? description.equals(that.description) : that.description == null;

	}

	/**
	 * Returns the held list itself rather than a copy, so changes made through it also change the
	 * results of equals and hashCode.
	 */
	public List<LeafActivityAlertLevelMapping> getActivityAlertLevelMappings() {
		return activityAlertLevelMappings;
	}

	public Integer getActivityToEnterMovementsMode() {
		return activityToEnterMovementsMode;
	}

	public Integer getActivityToLeaveMovementsMode() {
		return activityToLeaveMovementsMode;
	}

	public String getDescription() {
		return description;
	}

	public String getFwChecksum() {
		return fwChecksum;
	}

	public String getFwDownloadUrl() {
		return fwDownloadUrl;
	}

	public Integer getFwFileSize() {
		return fwFileSize;
	}

	public Date getFwVersionDate() {
		return fwVersionDate;
	}

	/**
	 * Compares two firmware version names part by part, numerically where both parts are digits;
	 * a missing part counts as 0, so "1.2" and "1.2.0" are equal and "1.10" is after "1.9".
	 */
	public static int compareVersionNames(String a, String b) {
		// split drops trailing empty strings, so "1.2." yields two parts and compares equal to
		// "1.2". An empty string yields one empty part, and a null argument throws
		// NullPointerException.
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Example: for "1.2" against "1.2.1", the third step compares the padding "0" with "1"
			// and returns a negative value.
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			// BigInteger prevents overflow on very long digit runs and ignores leading zeros, so
			// "1.02" equals "1.2". If either part contains a non-digit, plain String order
			// applies. For example, "2a" against "10" compares '2' with '1' and returns a positive
			// value, which places "1.2a" after "1.10".
			int c = p.matches("\\d+") && q.matches("\\d+")
					? new BigInteger(p).compareTo(new BigInteger(q))
					: p.compareTo(q);
			// The first unequal part decides the result, and its value is passed on unchanged. In
			// the String branch its magnitude can exceed 1, so callers should test only the sign.
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	public String getFwVersionName() {
		return fwVersionName;
	}

	public Integer getIdleTimeOffset() {
		return idleTimeOffset;
	}

	public Boolean getInRollout() {
		return inRollout;
	}

	public Integer getPreWalkRule() {
		return preWalkRule;
	}

	public Integer getPreWalkRuleBracelet() {
		return preWalkRuleBracelet;
	}

	public Integer getPreWalkRuleBraceletDominant() {
		return preWalkRuleBraceletDominant;
	}

	public Integer getPreWalkRuleClipPants() {
		return preWalkRuleClipPants;
	}

	public Integer getPreWalkRuleClipShirt() {
		return preWalkRuleClipShirt;
	}

	public Integer getPreWalkRuleNecklace() {
		return preWalkRuleNecklace;
	}

	public Time getSleepEndTime() {
		return sleepEndTime;
	}

	public Time getSleepStartTime() {
		return sleepStartTime;
	}

	public Integer getTimeToEnterMovementsModeInMinutes() {
		return timeToEnterMovementsModeInMinutes;
	}

	public Integer getTimeToLeaveMovementsModeInMinutes() {
		return timeToLeaveMovementsModeInMinutes;
	}

	/**
	 * Starts from Entity's hash and folds in the same fields that equals compares, multiplying by
	 * 31 at each step. int overflow wraps silently, and a null field adds 0. Because the fields
	 * are mutable, the hash changes whenever a setter changes one of them.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (fwVersionName != null ? fwVersionName.hashCode() : 0);
		result = 31 * result + (onlySettingsChanged != null ? onlySettingsChanged.hashCode() : 0);
		result = 31 * result + (fwVersionDate != null ? fwVersionDate.hashCode() : 0);
		result = 31 * result + (sleepStartTime != null ? sleepStartTime.hashCode() : 0);
		result = 31 * result + (sleepEndTime != null ? sleepEndTime.hashCode() : 0);
		result = 31 * result + (preWalkRule != null ? preWalkRule.hashCode() : 0);
		result = 31 * result + (preWalkRuleClipPants != null ? preWalkRuleClipPants.hashCode() : 0);
		result = 31 * result + (preWalkRuleClipShirt != null ? preWalkRuleClipShirt.hashCode() : 0);
		result = 31 * result + (preWalkRuleNecklace != null ? preWalkRuleNecklace.hashCode() : 0);
		result = 31 * result + (preWalkRuleBracelet != null ? preWalkRuleBracelet.hashCode() : 0);
		result = 31 * result + (preWalkRuleBraceletDominant != null ? preWalkRuleBraceletDominant.hashCode() : 0);
		result = 31 * result + (idleTimeOffset != null ? idleTimeOffset.hashCode() : 0);
		result = 31 * result + (activityAlertLevelMappings != null ? activityAlertLevelMappings.hashCode() : 0);
		result = 31 * result + (timeToEnterMovementsModeInMinutes != null ? timeToEnterMovementsModeInMinutes.hashCode() : 0);
		result = 31 * result + (activityToEnterMovementsMode != null ? activityToEnterMovementsMode.hashCode() : 0);
		result = 31 * result + (timeToLeaveMovementsModeInMinutes != null ? timeToLeaveMovementsModeInMinutes.hashCode() : 0);
		result = 31 * result + (activityToLeaveMovementsMode != null ? activityToLeaveMovementsMode.hashCode() : 0);
		result = 31 * result + (fwDownloadUrl != null ? fwDownloadUrl.hashCode() : 0);
		result = 31 * result + (fwChecksum != null ? fwChecksum.hashCode() : 0);
		result = 31 * result + (fwFileSize != null ? fwFileSize.hashCode() : 0);
		result = 31 * result + (inRollout != null ? inRollout.hashCode() : 0);
		result = 31 * result + (description != null ? description.hashCode() : 0);
		return result;
	}

	public Boolean isOnlySettingsChanged() {
		return onlySettingsChanged;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setActivityAlertLevelMappings(List<LeafActivityAlertLevelMapping> activityAlertLevelMappings) {
		this.activityAlertLevelMappings = activityAlertLevelMappings;
	}

	public void setActivityToEnterMovementsMode(Integer activityToEnterMovementsMode) {
		this.activityToEnterMovementsMode = activityToEnterMovementsMode;
	}

	public void setActivityToLeaveMovementsMode(Integer activityToLeaveMovementsMode) {
		this.activityToLeaveMovementsMode = activityToLeaveMovementsMode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFwChecksum(String fwChecksum) {
		this.fwChecksum = fwChecksum;
	}

	public void setFwDownloadUrl(String fwDownloadUrl) {
		this.fwDownloadUrl = fwDownloadUrl;
	}

	public void setFwFileSize(Integer fwFileSize) {
		this.fwFileSize = fwFileSize;
	}

	public void setFwVersionDate(Date fwVersionDate) {
		this.fwVersionDate = fwVersionDate;
	}

	public void setFwVersionName(String fwVersionName) {
		this.fwVersionName = fwVersionName;
	}

	public void setIdleTimeOffset(Integer idleTimeOffset) {
		this.idleTimeOffset = idleTimeOffset;
	}

	public void setInRollout(Boolean inRollout) {
		this.inRollout = inRollout;
	}

	public void setOnlySettingsChanged(Boolean onlySettingsChanged) {
		this.onlySettingsChanged = onlySettingsChanged;
	}

	public void setPreWalkRule(Integer preWalkRule) {
		this.preWalkRule = preWalkRule;
	}

	public void setPreWalkRuleBracelet(Integer preWalkRuleBracelet) {
		this.preWalkRuleBracelet = preWalkRuleBracelet;
	}

	public void setPreWalkRuleBraceletDominant(Integer preWalkRuleBraceletDominant) {
		this.preWalkRuleBraceletDominant = preWalkRuleBraceletDominant;
	}

	public void setPreWalkRuleClipPants(Integer preWalkRuleClipPants) {
		this.preWalkRuleClipPants = preWalkRuleClipPants;
	}

	public void setPreWalkRuleClipShirt(Integer preWalkRuleClipShirt) {
		this.preWalkRuleClipShirt = preWalkRuleClipShirt;
	}

	public void setPreWalkRuleNecklace(Integer preWalkRuleNecklace) {
		this.preWalkRuleNecklace = preWalkRuleNecklace;
	}

	public void setSleepEndTime(Time sleepEndTime) {
		this.sleepEndTime = sleepEndTime;
	}

	public void setSleepStartTime(Time sleepStartTime) {
		this.sleepStartTime = sleepStartTime;
	}

	public void setTimeToEnterMovementsModeInMinutes(Integer timeToEnterMovementsModeInMinutes) {
		this.timeToEnterMovementsModeInMinutes = timeToEnterMovementsModeInMinutes;
	}

	public void setTimeToLeaveMovementsModeInMinutes(Integer timeToLeaveMovementsModeInMinutes) {
		this.timeToLeaveMovementsModeInMinutes = timeToLeaveMovementsModeInMinutes;
	}

	/**
	 * String fields are wrapped in single quotes, so a null one prints as 'null'. The list and the
	 * dates use their own toString, and nothing from Entity is included.
	 */
	@Override
	public String toString() {
		return "LeafFwSettings{" +
			"fwVersionName='" + fwVersionName + '\'' +
			", onlySettingsChanged=" + onlySettingsChanged +
			", fwVersionDate=" + fwVersionDate +
			", sleepStartTime=" + sleepStartTime +
			", sleepEndTime=" + sleepEndTime +
			", preWalkRule=" + preWalkRule +
			", preWalkRuleClipPants=" + preWalkRuleClipPants +
			", preWalkRuleClipShirt=" + preWalkRuleClipShirt +
			", preWalkRuleNecklace=" + preWalkRuleNecklace +
			", preWalkRuleBracelet=" + preWalkRuleBracelet +
			", preWalkRuleBraceletDominant=" + preWalkRuleBraceletDominant +
			", idleTimeOffset=" + idleTimeOffset +
			", activityAlertLevelMappings=" + activityAlertLevelMappings +
			", timeToEnterMovementsModeInMinutes=" + timeToEnterMovementsModeInMinutes +
			", activityToEnterMovementsMode=" + activityToEnterMovementsMode +
			", timeToLeaveMovementsModeInMinutes=" + timeToLeaveMovementsModeInMinutes +
			", activityToLeaveMovementsMode=" + activityToLeaveMovementsMode +
			", fwDownloadUrl='" + fwDownloadUrl + '\'' +
			", fwChecksum='" + fwChecksum + '\'' +
			", fwFileSize=" + fwFileSize +
			", inRollout=" + inRollout +
			", description='" + description + '\'' +
			'}';
	}
}
