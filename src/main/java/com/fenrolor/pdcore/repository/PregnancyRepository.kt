/*
 * Declares pregnancy storage keyed by LocalDate start dates. Writes and the bulk switch between
 * encrypted and plain form are suspend calls, and reads are LiveData.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.model.Child
import com.fenrolor.pdcore.repository.model.DeliveryType
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.repository.model.PregnancySymptom
import org.joda.time.LocalDate

interface PregnancyRepository {
    suspend fun decryptAll(): Boolean

    suspend fun encryptAll(): Boolean

    /**
     * The value type is nullable, so observers must handle an absent pregnancy.
     */
    fun getPregnancy(id: LocalDate): LiveData<Pregnancy?>

    suspend fun createPregnancy(startDate: LocalDate, dueDate: LocalDate)

    /**
     * Every outcome field is nullable, so a pregnancy can be completed without an end date,
     * children, delivery type or symptoms.
     */
    suspend fun completePregnancy(startDate: LocalDate, endDate: LocalDate?, children: List<Child>?, deliveryType: DeliveryType?, symptoms: List<PregnancySymptom>?)

    suspend fun deletePregnancy(startDate: LocalDate)

    suspend fun savePregnancy(pregnancy: Pregnancy)

    fun getAll(): LiveData<List<Pregnancy>>

    suspend fun deletePregnanciesBetween(startDate: LocalDate, endDate: LocalDate)

    /**
     * The caller states the storage form through isEncrypted.
     */
    suspend fun replacePregnancies(pregnancies: List<Pregnancy>, isEncrypted: Boolean)
}
