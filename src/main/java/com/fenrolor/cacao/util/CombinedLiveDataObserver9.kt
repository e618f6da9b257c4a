/*
 * Observer that forwards each new value to dispatchFirstQuad, together with the shared reference
 * boxes and the four-argument combiner it was built with. All the work happens in
 * dispatchFirstQuad.
 */
package com.fenrolor.cacao.util

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

class CombinedLiveDataObserver9(
    val firstFlag: Ref.BooleanRef,
    val firstValue: Ref.ObjectRef<Any?>,
    val secondFlag: Ref.BooleanRef,
    val thirdFlag: Ref.BooleanRef,
    val liveData: MediatorLiveData<Any?>,
    val combiner: (Any?, Any?, Any?, Any?) -> Any?,
    val fourthValue: Ref.ObjectRef<Any?>,
    val fifthValue: Ref.ObjectRef<Any?>,
    val sixthValue: Ref.ObjectRef<Any?>
) : Observer<Any?> {

    /**
     * The same boxes are passed on every call, so changes made through them persist between calls.
     */
    override fun onChanged(t: Any?) {
        dispatchFirstQuad(
            firstFlag,
            firstValue,
            secondFlag,
            thirdFlag,
            liveData,
            combiner,
            fourthValue,
            fifthValue,
            sixthValue,
            t
        )
    }

}
