package snapshotmapping

import app.firebase.storage.DataFactory
import com.fenrolor.cacao.model.Data
import com.google.firebase.database.DataSnapshot

/**
 * DataFactory's snapshot readers in the extension form the Kotlin repositories call.
 */
fun <T> DataSnapshot.data(typeOfValue: Class<T>): Data<T> = DataFactory.fromSnapshot(this, typeOfValue)

fun <T> DataSnapshot.readAll(typeOfValue: Class<T>): List<Data<T>> = DataFactory.readAll(this, typeOfValue)

fun <T> snapshotValue(snapshot: DataSnapshot, typeOfValue: Class<T>): T = DataFactory.snapshotValue(snapshot, typeOfValue)
