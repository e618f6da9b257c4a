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

/**
 * Produces a week of fixed sample models, with no stored data behind them.
 */
public class MeditationDayPlanner {
    // Builds fixed sample data for each day of the week containing the given date.
    public static List<UserMeditationModel> planDays(LocalDate localDate) {
        long millis = DateTime.now().getMillis();
        long millis2 = DateTime.now().getMillis();
        // One zero-score session that starts and ends now is shared by every day. Each list holds
        // that same object repeated.
        MeditationSessionData build = MeditationSessionData.builder().start(millis).end(millis2).score(MeditationStats.builder().quality(Double.valueOf(0.0d)).duration(0L).percentageOfMissingValues(Double.valueOf(0.0d)).build()).exerciseRef("ref").flavour(0).build();
        Data<MeditationSessionData> codeFlow = Data.from(Data.UriReference.from("uri"), build);
        ArrayList arrayList = new ArrayList();
        int i = 0;
        // Days follow the order getWeekDates returns, and the first date is day 0.
        for (LocalDate localDate2 : DateTimeUtils.getWeekDates(localDate)) {
            ArrayList arrayList2 = new ArrayList();
            // Every day gets 100 minutes, no cards and a goal of 2 sessions a day.
            UserMeditationModel.UserMeditationModelBuilder goal = UserMeditationModel.builder().setDate(localDate2).setTotalDurationInMinutes(100L).setCards(Collections.emptyList()).setGoal(Goal.builder().time(100L).unit("sessions/day").value(2.0d).build());
            int i2 = i + 1;
            // Days 0 to 3 get 1, 7, 2 and 2 sessions, at 50, 140, 100 and 100 percent. Every later
            // day gets no sessions and 0 percent.
            if (i == 0) {
                arrayList2.add(codeFlow);
                goal.setGoalPercentage(50).setTotalSessions(1).setExercises(arrayList2);
            } else if (i == 1) {
                arrayList2.add(codeFlow);
                arrayList2.add(codeFlow);
                arrayList2.add(codeFlow);
                arrayList2.add(codeFlow);
                arrayList2.add(codeFlow);
                arrayList2.add(codeFlow);
                arrayList2.add(codeFlow);
                goal.setGoalPercentage(140).setTotalSessions(7).setExercises(arrayList2);
            } else if (i == 2) {
                arrayList2.add(codeFlow);
                arrayList2.add(codeFlow);
                goal.setGoalPercentage(100).setTotalSessions(2).setExercises(arrayList2);
            } else if (i != 3) {
                goal.setGoalPercentage(0).setTotalSessions(0).setExercises(arrayList2);
            } else {
                arrayList2.add(codeFlow);
                arrayList2.add(codeFlow);
                goal.setGoalPercentage(100).setTotalSessions(2).setExercises(arrayList2);
            }
            arrayList.add(goal.build());
            i = i2;
        }
        return arrayList;
    }
}
