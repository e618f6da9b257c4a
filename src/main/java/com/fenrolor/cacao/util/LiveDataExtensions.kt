/*
 * Builds combineLatest operators over two, three or four LiveData sources on a MediatorLiveData.
 * Each source's observer marks that it has emitted and stores its latest item in local variables
 * shared by all the observers. Once every flag is set, any emission recomputes combineFunction
 * from the stored values, passing its own fresh item directly. The Adapter functions only forward
 * to the matching combineLatest function.
 */
package com.fenrolor.cacao.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Emits the combined value once every source has emitted, then again on each later emission of any source.
fun <X, Y, T, U, Z> combineLatest4(
    first: LiveData<X>,
    second: LiveData<Y>,
    third: LiveData<T>,
    fourth: LiveData<U>,
    combineFunction: (X, Y, T, U) -> Z
): LiveData<Z> {
    val data: MediatorLiveData<Z> = MediatorLiveData()
    // Readiness depends on the emitted flags rather than on null checks of the values. A source
    // that emits null therefore still counts as emitted, and its null passes through the unchecked
    // generic cast.
    var firstEmitted = false
    var firstValue: X? = null
    var secondEmitted = false
    var secondValue: Y? = null
    var thirdEmitted = false
    var thirdValue: T? = null
    var fourthEmitted = false
    var fourthValue: U? = null

    // Every observer captures the same local variables, so a value stored by one source's observer
    // is read by the others. MediatorLiveData delivers these callbacks on the main thread.
    data.addSource(first, object : Observer<X> {
        override fun onChanged(item: X) {
            firstEmitted = true
            firstValue = item
            // Suppose second, third and fourth have each emitted, and first now emits 5. Then
            // combineFunction receives 5 plus their stored latest values. Until all four flags are
            // set, emissions are only recorded.
            if (secondEmitted && thirdEmitted && fourthEmitted) {
                data.value = combineFunction(item, secondValue as Y, thirdValue as T, fourthValue as U)
            }
        }
    })

    data.addSource(second, object : Observer<Y> {
        override fun onChanged(item: Y) {
            secondEmitted = true
            secondValue = item
            if (firstEmitted && thirdEmitted && fourthEmitted) {
                data.value = combineFunction(firstValue as X, item, thirdValue as T, fourthValue as U)
            }
        }
    })

    data.addSource(third, object : Observer<T> {
        override fun onChanged(item: T) {
            thirdEmitted = true
            thirdValue = item
            if (firstEmitted && secondEmitted && fourthEmitted) {
                data.value = combineFunction(firstValue as X, secondValue as Y, item, fourthValue as U)
            }
        }
    })

    data.addSource(fourth, object : Observer<U> {
        override fun onChanged(item: U) {
            fourthEmitted = true
            fourthValue = item
            if (firstEmitted && secondEmitted && thirdEmitted) {
                data.value = combineFunction(firstValue as X, secondValue as Y, thirdValue as T, item)
            }
        }
    })
    // The result emits nothing until something observes it, because MediatorLiveData subscribes to
    // its sources only while it is active.
    return data
}

/**
 * This follows the combineLatest4 pattern with three sources. It emits once all three have
 * emitted, then again on each later emission of any of them.
 */
fun <X, Y, T, Z> combineLatest3(
    first: LiveData<X>,
    second: LiveData<Y>,
    third: LiveData<T>,
    combineFunction: (X, Y, T) -> Z
): LiveData<Z> {
    val data: MediatorLiveData<Z> = MediatorLiveData()
    var firstEmitted = false
    var firstValue: X? = null
    var secondEmitted = false
    var secondValue: Y? = null
    var thirdEmitted = false
    var thirdValue: T? = null

    data.addSource(first, object : Observer<X> {
        override fun onChanged(item: X) {
            firstEmitted = true
            firstValue = item
            if (secondEmitted && thirdEmitted) {
                data.value = combineFunction(item, secondValue as Y, thirdValue as T)
            }
        }
    })

    data.addSource(second, object : Observer<Y> {
        override fun onChanged(item: Y) {
            secondEmitted = true
            secondValue = item
            if (firstEmitted && thirdEmitted) {
                data.value = combineFunction(firstValue as X, item, thirdValue as T)
            }
        }
    })

    data.addSource(third, object : Observer<T> {
        override fun onChanged(item: T) {
            thirdEmitted = true
            thirdValue = item
            if (firstEmitted && secondEmitted) {
                data.value = combineFunction(firstValue as X, secondValue as Y, item)
            }
        }
    })
    return data
}

/**
 * Suppose first emits A and then B before second emits C. The first output is then
 * combineFunction(B, C), and A, having been overwritten, is never combined.
 */
fun <X, T, Z> combineLatest2(
    first: LiveData<X>,
    second: LiveData<T>,
    combineFunction: (X, T) -> Z
): LiveData<Z> {
    val data: MediatorLiveData<Z> = MediatorLiveData()
    var firstEmitted = false
    var firstValue: X? = null
    var secondEmitted = false
    var secondValue: T? = null

    data.addSource(first, object : Observer<X> {
        override fun onChanged(item: X) {
            firstEmitted = true
            firstValue = item
            if (secondEmitted) {
                data.value = combineFunction(item, secondValue as T)
            }
        }
    })

    data.addSource(second, object : Observer<T> {
        override fun onChanged(item: T) {
            secondEmitted = true
            secondValue = item
            if (firstEmitted) {
                data.value = combineFunction(firstValue as X, item)
            }
        }
    })
    return data
}


/**
 * This forwards unchanged to combineLatest4, and the three- and two-source adapters below do the
 * same with their counterparts.
 */
fun <X, Y, T, U, Z> combineLatestAdapter4(
    first: LiveData<X>,
    second: LiveData<Y>,
    third: LiveData<T>,
    fourth: LiveData<U>,
    combineFunction: (X, Y, T, U) -> Z
): LiveData<Z> = combineLatest4(first, second, third, fourth, combineFunction)

fun <X, Y, T, Z> combineLatestAdapter3(
    first: LiveData<X>,
    second: LiveData<Y>,
    third: LiveData<T>,
    combineFunction: (X, Y, T) -> Z
): LiveData<Z> = combineLatest3(first, second, third, combineFunction)

fun <X, T, Z> combineLatestAdapter2(
    first: LiveData<X>,
    second: LiveData<T>,
    combineFunction: (X, T) -> Z
): LiveData<Z> = combineLatest2(first, second, combineFunction)
