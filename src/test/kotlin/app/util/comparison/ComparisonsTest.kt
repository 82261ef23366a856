/*
 * Checks that compareNullable ranks null equal to null and before any value. Natural order sorts
 * ascending and its reverse descending, and reversing twice gives back the NaturalOrderComparator
 * object itself.
 */
package app.util.comparison

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ComparisonsTest {

    @Test
    fun compareNullablePutsNullsFirst() {
        assertEquals(0, compareNullable<String>(null, null))
        assertEquals(-1, compareNullable(null, "a"))
        assertEquals(1, compareNullable("a", null))
        // Only the sign is checked, after clamping.
        assertEquals(-1, compareNullable("a", "b").coerceIn(-1, 1))
    }

    @Test
    fun naturalOrderAndItsReverse() {
        val natural = naturalOrder<Int>()
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2).sortedWith(natural))
        assertEquals(listOf(3, 2, 1), listOf(3, 1, 2).sortedWith(natural.reversed()))
        assertSame(NaturalOrderComparator, natural.reversed().reversed())
    }
}
