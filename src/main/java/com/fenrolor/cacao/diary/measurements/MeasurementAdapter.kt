/*
 * Shows a list of measurements as rows, each with a formatted date and a value. The value is
 * formatted as temperature or weight, depending on the type fixed at construction. Callers pass
 * data and the unit choice through submitMeasurements and set a click callback. Each bind reads
 * the current unit flag and the current listener, so both take effect on rows bound after they
 * change.
 */
package com.fenrolor.cacao.diary.measurements

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextFrameValueBinding
import com.fenrolor.pdcore.viewmodel.Measurement

class MeasurementAdapter(
    private val measurementType: MeasurementType
) : ListAdapter<Measurement, MeasurementAdapter.MeasurementViewHolder>(MeasurementDiffCallback()) {

    class MeasurementViewHolder(val binding: TextFrameValueBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Null means clicks are ignored; the field is read only when a click happens, not when the row
     * is bound.
     */
    private var onItemClickListener: ((Measurement) -> Unit)? = null

    /**
     * The units are SI when true
     */
    private var siUnits = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasurementViewHolder {
        val binding = TextFrameValueBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MeasurementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MeasurementViewHolder, pos: Int) {
        holder.binding.apply {
            val measurement = getItem(pos)

            // The pattern gives the day without a leading zero, an abbreviated month name, then a
            // comma and a four-digit year.
            title.text = measurement.date.toString("d MMM, yyyy")
            value.text = when (measurementType) {
                MeasurementType.Temperature ->
                    formatTemperature(root.context, siUnits, measurement.value)
                MeasurementType.Weight ->
                    formatWeight(root.context, siUnits, measurement.value)
            }

            // The lambda captures the measurement bound here, so a click reports that item even
            // after the list changes, as long as the row is not rebound.
            frame.setOnClickListener { onItemClickListener?.invoke(measurement) }
        }
    }

    fun setOnItemClickListener(listener: ((Measurement) -> Unit)?) {
        onItemClickListener = listener
    }

    /**
     * Both arguments are replaced on every call; the unit flag is not sticky between submissions
     * unless the caller passes it again.
     */
    fun submitMeasurements(measurements: List<Measurement>, isSiUnits: Boolean) {
        // Set before submitList so rows bound after the diff already use the new unit choice.
        siUnits = isSiUnits

        // A new list instance is built on every call, so submitList never receives the same list
        // object it already holds.
        val list = mutableListOf<Measurement>()

        if (measurements.isNotEmpty()) {
            list.addAll(measurements)
        }

        submitList(list)
    }
}
