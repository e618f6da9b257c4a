/*
 * Pairs an exercise reference and its possibly null value with info and group name and
 * description, and exposes ref and value through Identity.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity

import java.io.Serializable

data class ExerciseIdentity(
        val ref: Identity.Reference,
        val value: Exercise?,
        val info: String,
        val group_name: String,
        val group_description: String
) : Identity<Exercise>, Serializable {

    override fun ref(): Identity.Reference = ref

    override fun value(): Exercise? = value

    companion object {

        /**
         * Copies ref and value straight from the Data wrapper and adds the three caller-supplied
         * strings unchanged.
         */
        fun from(data: Data<Exercise>, info:String, group_name:String, group_description:String):ExerciseIdentity {
            return ExerciseIdentity(data.ref(), data.value(), info, group_name, group_description)
        }
    }
}
