package org.midefen.option

/**
 * Sum type holding either some value ([Some]) or none at all ([None]).
 *
 * @param T value type
 */
public sealed class Option<out T> {

    /** True when this is [None]. */
    public abstract fun isEmpty(): Boolean

    /**
     * Returns the held value. On [None] this throws NoSuchElementException.
     */
    public abstract fun get(): T

    /** True when this holds a value. */
    public fun nonEmpty(): Boolean = !this.isEmpty()

    /** Same as [nonEmpty]. */
    public fun isDefined(): Boolean = nonEmpty()

    /** The value, or null when this is [None]. */
    public fun orNull(): T? = if (isEmpty()) null else get()

    /** The value passed through [f]; [None] stays [None]. */
    public inline fun <R> map(f: (T) -> R): Option<R> = if (isEmpty()) None else Some(f(get()))

    public object None : Option<Nothing>() {
        override fun get(): Nothing = throw NoSuchElementException("None.get")

        override fun equals(other: Any?): Boolean = other is None

        // Every None is equal, so one fixed hash suffices.
        override fun hashCode(): Int = Int.MAX_VALUE

        override fun isEmpty(): Boolean = true
    }

    public class Some<out T>(private val value: T) : Option<T>() {

        override fun get(): T = this.value

        override fun equals(other: Any?): Boolean =
                (other is Some<*>) && (this.value == other.value)

        /**
         * A null value hashes to 17, otherwise 17 plus the value's hash. Some(null) can exist, and
         * its orNull() returns null just as None does.
         */
        override fun hashCode(): Int =
                17 + if (this.value == null) 0 else this.value?.hashCode() ?: 0

        override fun toString(): String = "Some<${this.value}>"

        override fun isEmpty(): Boolean = false

    }
}

/**
 * Looks keys up in this map, wrapping the result in an [Option].
 */
public fun <K, V : Any> Map<K, V>.option(): (K) -> Option<V> = { this[it].toOption() }

/**
 * Lifts this function to one over [Option]; [Option.None] stays [Option.None].
 */
public fun <P1, R> ((P1) -> R).optionLift(): (Option<P1>) -> Option<R> =
        { if (it.isEmpty()) Option.None else Option.Some(this(it.get())) }

/**
 * Identity function over [Option].
 */
public fun <T> optionSequential(): (Option<T>) -> Option<T> = { it }
