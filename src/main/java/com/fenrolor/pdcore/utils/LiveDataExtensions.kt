package com.fenrolor.pdcore.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

/**
 * Filter out consecutive LiveData duplicate payloads.
 * The LiveData will emit only updated values that differ from its most recently emitted value.
 */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    // Values are compared with equals, and the first value is always emitted.
    return Transformations.distinctUntilChanged(this)
}

/**
 * Re-emit current value.
 *
 * @param skipNullValues true - if current value is null, skip re-emission
 */
fun <T> MutableLiveData<T>.reemit(skipNullValues: Boolean = true) {
    // With skipNullValues set to false, a null value is re-emitted too.
    if (value == null && skipNullValues)
        return

    // Assigning the same value bumps the LiveData version, so active observers are notified again
    // even though nothing changed. This must run on the main thread.
    value = value
}

/**
 * Emit the starting value to subscribers before the source LiveData emits any value.
 * @param startingValue - value that the returned LiveData will emit to new subscribers before
 * the source LiveData emits it's first value
 */
fun <T> LiveData<T>.startWith(startingValue: T): LiveData<T> {
    val finalLiveData = MediatorLiveData<T>()

    // Nullable so either callback can tell whether the starting source has already been removed;
    // null means it has.
    var startingData: MutableLiveData<T>? = MutableLiveData(startingValue)
    // If the source already holds a value when the mediator becomes active, its callback runs
    // before the starting source is plugged in and removes it, so the starting value is never
    // emitted.
    finalLiveData.addSource(this) { value ->
        startingData?.let {
            finalLiveData.removeSource(it)
            startingData = null
        }

        finalLiveData.value = value
    }

    // The non-null assertion holds because no source callback can run before the mediator has an
    // active observer.
    finalLiveData.addSource(startingData!!) { value ->
        finalLiveData.value = value
        // Removing the starting source after its single emission keeps it from firing again; later
        // subscribers get the cached value of the mediator instead.
        finalLiveData.removeSource(startingData!!)
        startingData = null
    }

    return finalLiveData
}

/*
    Re-emit values from the parent LiveData. Ensures that multiple subscribers
    to the returned LD will receive the cached value from the parent LD, even
    when the value wasn't changed since their last subscription.
 */
fun <T> LiveData<T>.forward(): MutableLiveData<T> {
    val forwardedSource = MediatorLiveData<T>()
    // The mediator caches each forwarded value, so a new subscriber receives the latest one when
    // it attaches.
    forwardedSource.addSource(this) { forwardedValue -> forwardedSource.value = forwardedValue }
    return forwardedSource
}

/**
 * Emit results from multiple sources, with a single combine function. Once every source has
 * emitted at least once, the combine function is run every time any of the sources emits, using
 * the new value together with the latest cached values of the other sources.
 *
 * Source values must not be null.
 */
fun <X, Y, T, S, Z> combineLatest4(
    first: LiveData<X>,
    second: LiveData<Y>,
    third: LiveData<T>,
    fourth: LiveData<S>,
    combineFunction: (X, Y, T, S) -> Z
): LiveData<Z> =
    combineSources4(first, second, third, fourth) { t1, t2, t3, t4 ->
        combineFunction(t1!!, t2!!, t3!!, t4!!)
    }

/**
 * Emit results from multiple sources, with a single combine function. Once every source has
 * emitted at least once, the combine function is run every time any of the sources emits, using
 * the new value together with the latest cached values of the other sources.
 *
 * Source values must not be null.
 */
fun <X, Y, T, Z> combineLatest3(
    first: LiveData<X>,
    second: LiveData<Y>,
    third: LiveData<T>,
    combineFunction: (X, Y, T) -> Z
): LiveData<Z> =
    combineSources3(first, second, third) { t1, t2, t3 ->
        combineFunction(t1!!, t2!!, t3!!)
    }

/**
 * Emit results from multiple sources, with a single combine function. Once every source has
 * emitted at least once, the combine function is run every time any of the sources emits, using
 * the new value together with the latest cached values of the other sources.
 *
 * Source values must not be null.
 */
fun <X, T, Z> combineLatest2(
    first: LiveData<X>,
    second: LiveData<T>,
    combineFunction: (X, T) -> Z
): LiveData<Z> = combineSources2(first, second) { t1, t2 -> combineFunction(t1!!, t2!!) }

/**
 * Combine the latest values of the sources once each of them has emitted at least once.
 */
fun <A, B, C, D, Z> combineSources4(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
    fourth: LiveData<D>,
    combineFunction: (A, B, C, D) -> Z
): LiveData<Z> {
    val finalLiveData = MediatorLiveData<Z>()
    // Separate emitted flags are needed because null is a valid payload, so a null cached value
    // cannot mean "not yet emitted". Until every flag is set, the result holds no value.
    var firstEmitted = false
    var firstValue: A? = null
    var secondEmitted = false
    var secondValue: B? = null
    var thirdEmitted = false
    var thirdValue: C? = null
    var fourthEmitted = false
    var fourthValue: D? = null

    // The cast lets the nullable cached values be passed in; each one was assigned from its own
    // source's payload before any call, so it has the declared type.
    @Suppress("UNCHECKED_CAST")
    val mapFunction = combineFunction as (Any?, Any?, Any?, Any?) -> Z

    finalLiveData.addSource(first) { payload: A ->
        firstEmitted = true
        firstValue = payload
        if (secondEmitted && thirdEmitted && fourthEmitted) {
            finalLiveData.value =
                mapFunction(firstValue, secondValue, thirdValue, fourthValue)
        }
    }

    finalLiveData.addSource(second) { payload: B ->
        secondEmitted = true
        secondValue = payload
        if (firstEmitted && thirdEmitted && fourthEmitted) {
            finalLiveData.value =
                mapFunction(firstValue, secondValue, thirdValue, fourthValue)
        }
    }

    finalLiveData.addSource(third) { payload: C ->
        thirdEmitted = true
        thirdValue = payload
        if (firstEmitted && secondEmitted && fourthEmitted) {
            finalLiveData.value =
                mapFunction(firstValue, secondValue, thirdValue, fourthValue)
        }
    }

    finalLiveData.addSource(fourth) { payload: D ->
        fourthEmitted = true
        fourthValue = payload
        if (firstEmitted && secondEmitted && thirdEmitted) {
            finalLiveData.value =
                mapFunction(firstValue, secondValue, thirdValue, fourthValue)
        }
    }
    return finalLiveData
}

/**
 * Combine the latest values of the sources once each of them has emitted at least once.
 */
fun <X, Y, T, Z> combineSources3(
    first: LiveData<X>, second: LiveData<Y>, third: LiveData<T>,
    combineFunction: (X, Y, T) -> Z
): LiveData<Z> {

    val finalLiveData = MediatorLiveData<Z>()
    // As in combineSources4, the flags rather than null values record which sources have emitted.
    var firstEmitted = false
    var firstValue: X? = null
    var secondEmitted = false
    var secondValue: Y? = null
    var thirdEmitted = false
    var thirdValue: T? = null

    @Suppress("UNCHECKED_CAST")
    val mapFunction = combineFunction as (Any?, Any?, Any?) -> Z

    finalLiveData.addSource(first) { payload: X ->
        firstEmitted = true
        firstValue = payload
        if (secondEmitted && thirdEmitted) {
            finalLiveData.value = mapFunction(firstValue, secondValue, thirdValue)
        }
    }
    finalLiveData.addSource(second) { payload: Y ->
        secondEmitted = true
        secondValue = payload
        if (firstEmitted && thirdEmitted) {
            finalLiveData.value = mapFunction(firstValue, secondValue, thirdValue)
        }
    }
    finalLiveData.addSource(third) { payload: T ->
        thirdEmitted = true
        thirdValue = payload
        if (firstEmitted && secondEmitted) {
            finalLiveData.value = mapFunction(firstValue, secondValue, thirdValue)
        }
    }
    return finalLiveData
}

/**
 * Combine the latest values of the sources once each of them has emitted at least once.
 */
fun <X, T, Z> combineSources2(
    first: LiveData<X>,
    second: LiveData<T>,
    combineFunction: (X, T) -> Z
): LiveData<Z> {
    val finalLiveData = MediatorLiveData<Z>()
    var firstEmitted = false
    var firstValue: X? = null
    var secondEmitted = false
    var secondValue: T? = null

    @Suppress("UNCHECKED_CAST")
    val mapFunction = combineFunction as (Any?, Any?) -> Z

    finalLiveData.addSource(first) { payload: X? ->
        firstEmitted = true
        firstValue = payload

        // Nothing is emitted until both sources have emitted once; after that, each emission is
        // combined with the other source's cached value.
        if (!secondEmitted) return@addSource

        finalLiveData.value = mapFunction(firstValue, secondValue)
    }
    finalLiveData.addSource(second) { payload: T? ->
        secondEmitted = true
        secondValue = payload

        if (!firstEmitted) return@addSource

        finalLiveData.value = mapFunction(firstValue, secondValue)
    }

    return finalLiveData
}
