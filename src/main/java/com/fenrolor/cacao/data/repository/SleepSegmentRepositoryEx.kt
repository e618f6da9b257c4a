/*
 * Stores sleep stages in Firebase grouped by the local date of each stage's start, and reads them
 * back for a range of dates. getSleepStages opens one live query per date, each re-subscribed
 * through uidObservable when the uid changes. It combines their latest lists into one flat list.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.sleep.model.SleepStageModel
import com.fenrolor.cacao.util.DateTimeUtils
import com.fenrolor.cacao.util.JsonMapper
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import org.joda.time.DateTime
import org.joda.time.LocalDate
import rx.Observable
import app.firebase.storage.DataFactory

class SleepSegmentRepositoryEx(private val uidObservable: Observable<String>) {

    fun saveSleepStages(stages: List<SleepStageModel>) {
        stages.forEach({ saveSleepStage(it) })
    }

    fun getSleepStages(from: DateTime,
                       to: DateTime): Observable<List<SleepStageModel>> {
        // Only the calendar dates are used, and nothing filters by time afterwards, so stages on
        // the end dates that fall outside the from–to times are still returned.
        val sleepStages: List<Observable<List<SleepStageModel>>> = DateTimeUtils.getDatesInRange(from.toLocalDate(), to.toLocalDate())
                .map({ observeSleepStagesForDate(it).switchIfEmpty(Observable.empty()) })

        // combineLatest emits only after every date's query has emitted once, then emits the full
        // merged list again whenever any single date changes.
        return Observable.combineLatest(sleepStages, { combineSleepStageLists(it) })
    }

    private fun observeSleepStagesForDate(date: LocalDate): Observable<List<SleepStageModel>> {
        return uidObservable.switchMap({ querySleepStages(date, it) })
    }

    private fun saveSleepStage(stage: SleepStageModel) {
        // A stage is filed under its start date only, so a stage from 23:30 to 01:00 shows up only
        // in the query for the day it began.
        val date = stage.start.toLocalDate()
        UidUtils.withUid {
            DbReferences.Sleep.db(it, date).push().setValue(JsonMapper.convertToMap(stage))
        }
    }

    companion object {
        private fun querySleepStages(date: LocalDate, uid: String): Observable<List<SleepStageModel>> {
            return RxFirebase.observeValue(DbReferences.Sleep.db(uid, date))
                    .map(SleepSegmentRepositoryEx::toSleepStages)
                    .map(SleepSegmentRepositoryEx::extractSleepStageModels)
        }

        private fun combineSleepStageLists(listOfSleepStageLists: Array<Any>): List<SleepStageModel> {
            // combineLatest passes the lists as Array<Any> in the order of the sources, so the
            // cast restores each list and the fold concatenates them in date order.
            return listOfSleepStageLists.map { it as List<SleepStageModel> }
                    .fold(mutableListOf(), { mutableList, listModel ->
                        mutableList.addAll(listModel)
                        mutableList
                    })
        }

        private fun toSleepStages(data: DataSnapshot): List<Data<*>> {
            return DataFactory.readAll(data, SleepStageModel::class.java)
        }

        private fun extractSleepStageModels(data: List<Data<*>>): List<SleepStageModel> {
            // Entries whose value() is null are dropped rather than passed on as nulls.
            return data.fold(mutableListOf(), { mutableList, pointer ->
                val model = pointer.value() as SleepStageModel?

                if (model != null) {
                    mutableList.add(model)
                }

                mutableList
            })
        }
    }
}
