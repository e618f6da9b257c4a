/*
 * Holds one user's daily targets for steps, activity minutes, sleep minutes and breathing minutes,
 * along with the goal date. The counts are primitive ints that start at 0, while getters and
 * setters use Integer: getters never return null, and setters ignore null and keep the current
 * value. createDefault returns a goal with preset counts, the epoch date and no user.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Date;

/**
 * User's goals for one day. Either activity minutes or steps is used.
 * 
 */
public class LeafGoal extends Entity {

	private Date goalDate;

	private User user;

	private int steps;

	private int activityMinutes;

	private int sleepMinutes;

	private int breathingMinutes;

	/**
	 * Example: the defaults set sleepMinutes to 7 * 60 = 420 and activityMinutes to 20, so
	 * isGoalInSteps returns false for a default goal.
	 */
	public static LeafGoal createDefault() {
		LeafGoal ret = new LeafGoal();

		ret.goalDate = Date.valueOf("1970-01-01");
		ret.steps = 10_000;
		ret.activityMinutes = 20;
		ret.sleepMinutes = 7 * 60;
		ret.breathingMinutes = 10;

		return ret;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		LeafGoal leafGoal = (LeafGoal) o;

		if (steps != leafGoal.steps) return false;
		if (activityMinutes != leafGoal.activityMinutes) return false;
		if (sleepMinutes != leafGoal.sleepMinutes) return false;
		if (breathingMinutes != leafGoal.breathingMinutes) return false;
		if (user != null ? !user.equals(leafGoal.user) : leafGoal.user != null) return false;
		return goalDate != null ? goalDate.equals(leafGoal.goalDate) : leafGoal.goalDate == null;
	}

	public Integer getActivityMinutes() {
		return activityMinutes;
	}

	public Integer getBreathingMinutes() {
		return breathingMinutes;
	}

	public Date getGoalDate() {
		return goalDate;
	}

	public Integer getSleepMinutes() {
		return sleepMinutes;
	}

	public Integer getSteps() {
		return steps;
	}

	public User getUser() {
		return user;
	}

	/**
	 * Uses the same six fields as equals, only in a different order, which keeps it consistent
	 * with equals.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (user != null ? user.hashCode() : 0);
		result = 31 * result + (goalDate != null ? goalDate.hashCode() : 0);
		result = 31 * result + steps;
		result = 31 * result + activityMinutes;
		result = 31 * result + sleepMinutes;
		result = 31 * result + breathingMinutes;
		return result;
	}

	/**
	 * @return true if the activity goal is in steps, i.e. no activity minutes are set.
	 */
	@JsonIgnore
	public boolean isGoalInSteps() {
		// Any value at or below zero counts, including negatives. A goal made with the plain
		// constructor has 0 activity minutes, so it reports that the goal is in steps.
		return getActivityMinutes() <= 0;
	}

	/**
	 * A null argument leaves the previous value in place, so null can never reset a count to 0;
	 * pass 0 explicitly to do that.
	 */
	public void setActivityMinutes(Integer activityMinutes) {
		if (activityMinutes != null) {
			this.activityMinutes = activityMinutes;
		}
	}

	public void setBreathingMinutes(Integer breathingMinutes) {
		if (breathingMinutes != null) {
			this.breathingMinutes = breathingMinutes;
		}
	}

	public void setGoalDate(Date goalDate) {
		this.goalDate = goalDate;
	}

	public void setSleepMinutes(Integer sleepMinutes) {
		if (sleepMinutes != null) {
			this.sleepMinutes = sleepMinutes;
		}
	}

	public void setSteps(Integer steps) {
		if (steps != null) {
			this.steps = steps;
		}
	}

	public void setUser(User user) {
		this.user = user;
	}
}
