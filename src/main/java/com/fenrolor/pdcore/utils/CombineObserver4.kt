package com.fenrolor.pdcore.utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import kotlin.jvm.internal.Ref

/**
 * @property flag1: A flag to see whether we have emitted the first value from the first source
 * @property value1: First value from the first source
 * @property flag2: A flag to see whether we have emitted the first value from the second source
 * @property flag3: A flag to see whether we have emitted the first value from the third source
 * @property flag4: A flag to see whether we have emitted the first value from the fourth source
 * @property output: MediatorLiveData container to emit values into.
 * @property combiner: A function that combines the four values into a result type.
 * @property value2: Second value from the second source.
 * @property value3: Third value from the third source.
 * @property value4: Fourth value from the fourth source.
 */
internal class CombineObserver4<A, B, C, D, R>(
    val flag1: Ref.BooleanRef,
    val value1: Ref.ObjectRef<out A?>,
    val flag2: Ref.BooleanRef,
    val flag3: Ref.BooleanRef,
    val flag4: Ref.BooleanRef,
    val output: MediatorLiveData<R?>,
    val combiner: (A?, B?, C?, D?) -> R?,
    val value2: Ref.ObjectRef<out B?>,
    val value3: Ref.ObjectRef<out C?>,
    val value4: Ref.ObjectRef<out D?>
) : Observer<D?> {

    //The fourth source may deliver null values as well.
    override fun onChanged(fourthValue: D?) {
        // The flags and values are held in Ref objects, so state changed here is seen by anything
        // holding the same refs. fourthValue is the newly delivered value for the fourth source
        // and may be null. combiner receives nullable arguments for all four slots, and what it
        // returns is the type posted into output.
        emitFirstQuad(
            flag1,
            value1,
            flag2,
            flag3,
            flag4,
            output,
            combiner,
            value2,
            value3,
            value4,
            fourthValue
        )
    }
}
