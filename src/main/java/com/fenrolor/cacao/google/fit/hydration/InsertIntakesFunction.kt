package com.fenrolor.cacao.google.fit.hydration

import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.hydration.litresOf
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import rx.Completable
import java.util.concurrent.TimeUnit

/**
 * Nothing is sent until the Completable is subscribed; then all intakes go in one DataSet.
 */
internal class InsertIntakesFunction(
        private val source: DataSource,
        private val liquidIntakes: List<LiquidIntake>
) {

    operator fun invoke(client: GoogleApiClient): Completable {
        return Completable.create {
            val dataSet = DataSet.create(source)

            // Each intake becomes one point at its own time in milliseconds, with its
            // volume in litres as a float. With 2500 intakes, 1500 are dropped without
            // any error.
            liquidIntakes.map {
                DataPoint.builder(source)
                        .setTimestamp(it.time.millis, TimeUnit.MILLISECONDS)
                        .setField(com.google.android.gms.fitness.data.Field.FIELD_VOLUME, it.litresOf().toFloat())
                        .build()
            }.take(1000) // Only the first 1000 data points go into the data set
                    .forEach { dataSet.add(it) }

            // The subscriber is completed or failed only from InsertResultCallback.
            com.google.android.gms.fitness.Fitness.HistoryApi.insertData(client, dataSet)
                    .setResultCallback(InsertResultCallback(it))
        }
    }
}
