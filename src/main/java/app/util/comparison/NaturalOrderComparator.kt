/*
 * Singleton comparator delegating to compareTo; reversed() returns the reverse singleton rather
 * than a wrapper.
 */
package app.util.comparison

object NaturalOrderComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
    return a.compareTo(b)
  }

  override fun reversed(): Comparator<Comparable<Any>> {
    return ReverseNaturalOrderComparator
  }
}
