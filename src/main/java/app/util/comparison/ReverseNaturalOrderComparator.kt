/*
 * Singleton comparator swapping the arguments to compareTo; reversed() hands back the
 * natural-order singleton.
 */
package app.util.comparison

object ReverseNaturalOrderComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
    return b.compareTo(a)
  }

  override fun reversed(): Comparator<Comparable<Any>> {
    return NaturalOrderComparator
  }
}
