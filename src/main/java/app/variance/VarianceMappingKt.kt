/*
 * Converts u0_2's INVARIANT, IN_VARIANCE and OUT_VARIANCE to t_2's INV, IN and OUT respectively.
 */
package app.variance

import X6.u0_2

fun u0_2.a(): t_2 = when (this) {
    u0_2.INVARIANT -> t_2.INV
    u0_2.IN_VARIANCE -> t_2.IN
    u0_2.OUT_VARIANCE -> t_2.OUT
}
