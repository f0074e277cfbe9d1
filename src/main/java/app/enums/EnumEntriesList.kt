/*
 * Read-only list of an enum's constants that calls the supplied provider when first needed and
 * then reuses the returned array. Lookups rely on each constant sitting at its ordinal index.
 * Serialization replaces the list with a proxy holding the array.
 */
package app.enums

import java.io.Serializable
import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy

/**
 * Implements [EnumEntries] using an array of enum entries that is obtained lazily
 * from [entriesProvider].
 */
@ExperimentalStdlibApi
@SinceKotlin("1.8")
class EnumEntriesList<T : Enum<T>>(private val entriesProvider: () -> Array<T>) :
    AbstractList<T>(), EnumEntries<T>, Serializable {
    /**
     * Volatile so a thread sees an array cached by another. Two threads racing on the first call
     * may both run the provider, and the later write is kept.
     */
    @Volatile
    private var entries: Array<T>? = null

    fun resolveEntries(): Array<T> {
        var result = this.entries
        if (result == null) {
            result = this.entriesProvider()
            this.entries = result
            return result
        }
        return result
    }

    override val size: Int
        get() {
            return this.resolveEntries().size
        }

    /**
     * Constant-time test: an element matches only if the slot at its ordinal holds that very
     * constant.
     */
    override fun contains(element: T): Boolean {
        return this.resolveEntries().getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): T {
        val es: Array<T> = this.resolveEntries()
        if (index < 0 || index >= es.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${es.size}")
        }
        return es[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal: Int = element.ordinal
        return if (this.resolveEntries().getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Each constant appears once, so its first index is also its last.
     */
    override fun lastIndexOf(element: T): Int {
        return this.indexOf(element)
    }

    /**
     * Serialization writes the proxy with the resolved array instead of this list and its provider
     * lambda.
     */
    private fun writeReplace(): Any {
        return EnumEntriesSerializationProxy(this.resolveEntries())
    }
}
