/*
 * Produces a fixed week of per-day meditation models for display, one model per date returned by
 * DateTimeUtils.getWeekDates. A single placeholder session, wrapped in a Data with a fixed
 * reference, is shared by every day. The day's position in the week alone decides how many copies
 * of that session the day lists and which goal percentage and session count it reports.
 */
package com.fenrolor.cacao.meditation.ui;

import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.meditation.model.data.MeditationStats;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import meditation.model.UserMeditationModel;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class MeditationDayPlanner {
    // Builds fixed sample data for each day of the week containing the given date.
    public static List<UserMeditationModel> planDays(LocalDate date) {
        // start and end are read from the clock one after the other, so the session lasts zero or
        // a few milliseconds.
        long start = DateTime.now().getMillis();
        long end = DateTime.now().getMillis();
        // The score's quality, duration and missing-value share are all zero.
        MeditationSessionData session = MeditationSessionData.builder().start(start).end(end).score(MeditationStats.builder().quality(Double.valueOf(0.0d)).duration(0L).percentageOfMissingValues(Double.valueOf(0.0d)).build()).exerciseRef("ref").flavour(0).build();
        Data<MeditationSessionData> sessionData = Data.from(Data.UriReference.from("uri"), session);
        ArrayList models = new ArrayList();
        int dayIndex = 0;
        // dayIndex counts positions in the week list, starting at 0 for its first date.
        for (LocalDate day : DateTimeUtils.getWeekDates(date)) {
            ArrayList exercises = new ArrayList();
            // Every day gets 100 total minutes, no cards and a goal of value 2.0 in sessions/day;
            // only the branch below differs between days.
            UserMeditationModel.UserMeditationModelBuilder model = UserMeditationModel.builder().setDate(day).setTotalDurationInMinutes(100L).setCards(Collections.emptyList()).setGoal(Goal.builder().time(100L).unit("sessions/day").value(2.0d).build());
            // Positions 0 to 3 get 1, 7, 2 and 2 references to the same session object, with goals
            // of 50, 140, 100 and 100 percent; each session count matches its list size.
            if (dayIndex == 0) {
                exercises.add(sessionData);
                model.setGoalPercentage(50).setTotalSessions(1).setExercises(exercises);
            } else if (dayIndex == 1) {
                exercises.add(sessionData);
                exercises.add(sessionData);
                exercises.add(sessionData);
                exercises.add(sessionData);
                exercises.add(sessionData);
                exercises.add(sessionData);
                exercises.add(sessionData);
                model.setGoalPercentage(140).setTotalSessions(7).setExercises(exercises);
            } else if (dayIndex == 2) {
                exercises.add(sessionData);
                exercises.add(sessionData);
                model.setGoalPercentage(100).setTotalSessions(2).setExercises(exercises);
            } else if (dayIndex != 3) {
                model.setGoalPercentage(0).setTotalSessions(0).setExercises(exercises);
            } else {
                exercises.add(sessionData);
                exercises.add(sessionData);
                model.setGoalPercentage(100).setTotalSessions(2).setExercises(exercises);
            }
            models.add(model.build());
            dayIndex++;
        }
        return models;
    }
}
