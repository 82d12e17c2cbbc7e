package com.zennolor.onboardingmanager

import java.nio.ByteBuffer
import java.util.BitSet

/**
 * A Class to Encode/Decode a Base32-String.
 *
 */
object Base32 {
    // The Base32 'alphabet' table.
    @JvmField
    val alphabet = charArrayOf(
        'A',
        'B',
        'C',
        'D',
        'E',
        'F',
        'G',
        'H',
        'I',
        'J',
        'K',
        'L',
        'M',
        'N',
        'O',
        'P',
        'Q',
        'R',
        'S',
        'T',
        'U',
        'V',
        'W',
        'X',
        'Y',
        'Z',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
    )

    /**
     * Decode a Base32 String
     *
     * @param src the Base32 String (ASCII).
     * @return The decoded raw content (ByteArray).
     */
    fun decode(src: String): ByteArray {
        // Padding '=' and everything after it are dropped before decoding.
        val trimedStr = src.substringBefore('=')
        val valueArray =
            trimedStr.map {
                // Lookup ignores case; each character becomes its alphabet index 0..31.
                alphabet.indexOf(it.uppercaseChar())
            }.chunked(8).map { values ->
                BitSet(40).also {
                    var i = 0
                    for (value in values) {
                        for (j in 0 until 5) {
                            // Bit j takes value bit 4-j, so 'C' (2 = 00010) sets only i*5+3.
                            if ((value and (1 shl 4 - j)) != 0) {
                                it.set(i * 5 + j)
                            }
                        }
                        i++
                    }
                }.let { bits ->
                    // Each group of 8 characters yields 5 bytes
                    ByteArray(5).also { bits.get(it) }
                }
            }.fold(ByteBuffer.allocate(src.length / 5 * 8)) { b, bytes -> b.put(bytes) }.run {
                array()
            }
        return valueArray
    }

    /**
     * Encode to a Base32 String
     *
     * @param src the raw input (ByteArray).
     * @return Base32 encoded String (ASCII)
     */
    fun encode(src: ByteArray): String {
        // Rounds the byte count up to a multiple of 8, in bits: 5 bytes give 64.
        val bs = BitSet(((src.size + 7) / 8) * 8 * 8).apply { put(src) }
        StringBuffer().apply {
            for (i in 0 until bs.length() step 5) {
                // The slice is re-indexed from 0, so bits 0..4 are this group.
                val lbs = bs.get(i, i + 5)
                val value = generateSequence(lbs.nextSetBit(0).takeIf { it >= 0 }) {
                    lbs.nextSetBit(it + 1).takeIf { it >= 0 }
                }.fold(0) { acc, j -> acc or (1 shl (4 - j)) }
                append(alphabet[value])
            }
        }.run {
            return toString()
        }
    }
}
