/*
 * Compares nullable values with null sorting first, and exposes one shared natural-order
 * comparator.
 */
package app.util.comparison

inline fun <T: Comparable<*>> compareNullable(value1: T?, value2: T?) : Int {
    // The same reference, including both null, is equal.
    if (value1 === value2) return 0
    if (value1 == null) return -1
    if (value2 == null) return 1
    return (value1 as Comparable<Any>).compareTo(value2)
}

inline fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
