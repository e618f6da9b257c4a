package com.fenrolor.pdcore.utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import kotlin.jvm.internal.Ref

/**
 * @property flag1: A flag to see whether we have emitted the first value from the first source
 * @property value1: first value from the first source
 * @property flag2: A flag to see whether we have emitted the first value from the second source
 * @property output: MediatorLiveData container to emit values into.
 * @property combiner: A function that combines the three values into a result type.
 * @property value2: Second value from the second source.
 * @property flag3: A flag to see whether we have emitted the first value from the third source.
 * @property value3: Third value from the third source.
 */
internal class CombineObserver3<A, B, C, R>(
    val flag1: Ref.BooleanRef,
    val value1: Ref.ObjectRef<out A?>,
    val flag2: Ref.BooleanRef,
    val flag3: Ref.BooleanRef,
    val output: MediatorLiveData<R?>,
    val combiner: (A?, B?, C?) -> R?,
    val value2: Ref.ObjectRef<out B?>,
    val value3: Ref.ObjectRef<out C?>
) : Observer<C?> {

    //We need to receive non-null values as well as null ones.
    override fun onChanged(thirdValue: C?) {
        // The Ref holders let this observer share flags and stored values with whatever else holds
        // the same refs. thirdValue is the new value from the third source and may be null.
        // combiner must accept null in every slot.
        emitFirstTriple(flag1, value1, flag2, flag3, output, combiner, value2, value3, thirdValue)
    }
}
