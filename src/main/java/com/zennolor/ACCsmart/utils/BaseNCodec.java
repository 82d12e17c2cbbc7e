package com.zennolor.ACCsmart.utils;

import org.apache.commons.codec.binary.StringUtils;

import java.util.Arrays;

/**
 * Abstract superclass for Base-N decoders.
 *
 * <p>
 * This class is thread-safe.
 * </p>
 *
 */
public abstract class BaseNCodec {

    /**
     * Holds thread context so classes can be thread-safe.
     *
     * This class is not itself thread-safe; each thread must allocate its own copy.
     *
     */
    static class Context {

        /**
         * Place holder for the bytes we're dealing with for our based logic.
         */
        int ibitWorkArea;

        /**
         * Place holder for the bytes we're dealing with for our based logic.
         */
        long lbitWorkArea;

        /**
         * Buffer for streaming.
         */
        byte[] buffer;

        /**
         * Position where next character should be written in the buffer.
         */
        int pos;

        /**
         * Position where next character should be read from the buffer.
         */
        int readPos;

        /**
         * Boolean flag to indicate the EOF has been reached.
         */
        boolean eof;

        /**
         * Variable tracks how many characters have been written to the current line.
         */
        int currentLinePos;

        /**
         * Tracks the position within the current block.
         */
        int modulus;

        Context() {
        }

        /**
         * Returns a String useful for debugging (especially within a debugger.)
         *
         * @return a String useful for debugging.
         */
        @SuppressWarnings("boxing") // OK to ignore boxing here
        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, " +
                            "modulus=%s, pos=%s, readPos=%s]", this.getClass().getSimpleName(), Arrays.toString(buffer),
                    currentLinePos, eof, ibitWorkArea, lbitWorkArea, modulus, pos, readPos);
        }
    }


    protected final byte defaultPad = '=';
    /**
     * Line length, rounded down to a multiple of unitDecodeSize; 0 when no line separators are used.
     */
    protected final int lineLength;
    /**
     * Number of bytes in each full block of unencoded data.
     */
    private final int unitLength;
    /**
     * Number of characters in each full block of encoded data.
     */
    private final int unitDecodeSize;
    /**
     * The number of bytes for each separator.
     */
    private final int chunkSeparatorLength;
    /**
     * Pad byte used in encoding the binary stream.
     */
    protected final byte pad;

    /**
     * Constructor for all BaseNCodec implementations, with '=' as padding byte.
     *
     * @param unitLength Number of bytes in each full block of unencoded data
     * @param unitDecodeSize Number of chars in each full block of encoded data
     * @param lineLength Number of characters for each line unit. If lineLength <= 0, no separators are used.
     * @param chunkSeparatorLength Number of bytes for each separator in the encoded data.
     */
    protected BaseNCodec(final int unitLength, final int unitDecodeSize, final int lineLength,
                         final int chunkSeparatorLength) {
        this(unitLength, unitDecodeSize, lineLength, chunkSeparatorLength, (byte) '=');
    }

    /**
     * Constructor for all BaseNCodec implementations.
     *
     * @param unitLength Number of bytes in each full block of unencoded data
     * @param unitDecodeSize Number of chars in each full block of encoded data
     * @param lineLength Number of characters for each line unit. If lineLength <= 0, no separators are used.
     * @param chunkSeparatorLength Number of characters for each chunk-separator.
     * @param pad byte used as padding byte.
     */
    protected BaseNCodec(final int unitLength, final int unitDecodeSize, final int lineLength,
                         final int chunkSeparatorLength, final byte pad) {
        this.unitLength = unitLength;
        this.unitDecodeSize = unitDecodeSize;
        // Rounded down to whole encoded blocks: lineLength 78 with unitDecodeSize 4 gives 76. A
        // non-positive lineLength or a chunkSeparatorLength of 0 gives 0, meaning no line breaks.
        // unitDecodeSize must be non-zero when both are positive.
        this.lineLength = (lineLength > 0 && chunkSeparatorLength > 0) ? (lineLength / unitDecodeSize)
                * unitDecodeSize
                : 0;
        this.chunkSeparatorLength = chunkSeparatorLength;

        this.pad = pad;
    }

    /**
     * Creates the buffer, or doubles its size.
     *
     * @param context the context to be used
     * @return Returns a new byte[] array that has been resized.
     */
    private byte[] growBuffer(final Context context) {
        // The first allocation is 8192 bytes and resets both positions. Later calls double the
        // size, e.g. 8192 to 16384, keeping pos and readPos.
        if (context.buffer == null) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            byte[] b = new byte[context.buffer.length * 2];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    /**
     * Returns the amount of buffered data available for reading.
     *
     * @param context the context to be used
     * @return The amount of buffered data available for reading.
     */
    int available(final Context context) {
        // Zero once the buffer has been fully read and released.
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * Tests whether a given byte array contains any pad byte or character of the alphabet.
     *
     * @param arrayOctet byte array to test
     * @return {@code true} if any byte is the pad byte or in the alphabet;
     * {@code false}, otherwise or if the array is null or empty
     */
    protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        // Null and empty arrays both yield false.
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            if (pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A negative inAvail signals end of input, as the second call in decode(byte[]) uses.
     */
    abstract void decode(byte[] in, int inPos, int inAvail, Context context);

    /**
     * Decodes a String containing characters in the Base-N alphabet.
     *
     * @param pArray A String containing Base-N character data
     * @return a byte array containing binary data
     */
    public byte[] decode(final String pArray) {
        // The string is converted to UTF-8 bytes before decoding.
        return decode(StringUtils.getBytesUtf8(pArray));
    }

    /**
     * Decodes a byte[] containing characters in the Base-N alphabet.
     *
     * @param pArray A byte array containing Base-N character data
     * @return a byte array containing binary data
     */
    public byte[] decode(final byte[] pArray) {
        // Null or empty input is returned as the same reference, not a new array.
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        // A fresh Context per call keeps this method usable from several threads at once.
        final Context context = new Context();
        decode(pArray, 0, pArray.length, context);
        decode(pArray, 0, -1, context); // Notify decoder of EOF.
        // readPos is still 0 here, so pos equals the number of decoded bytes; when nothing was
        // decoded, pos is 0 and the result is empty.
        final byte[] result = new byte[context.pos];
        readResults(result, 0, result.length, context);
        return result;
    }

    /**
     * Ensure that the buffer has room for <code>size</code> bytes
     *
     * @param size minimum spare space required
     * @return the buffer
     */
    protected byte[] getBuffer(final int size, final Context context) {
        // Grows at most once per call, either to the default size or to double the current length.
        if (context.buffer == null || context.buffer.length < context.pos + size) {
            return growBuffer(context);
        }
        return context.buffer;
    }

    /**
     * @return the initial buffer size.
     */
    protected int getDefaultBufferSize() {
        return 8192;
    }

    /**
     * Returns whether or not the <code>octet</code> is in the current alphabet.
     * Does not allow whitespace or pad.
     *
     * @param value The value to test
     * @return {@code true} if the value is defined in the current alphabet, {@code false} otherwise.
     */
    protected abstract boolean isInAlphabet(byte value);


    /**
     * Extracts buffered data into the provided byte[] array, starting at position bPos, up to a maximum of bAvail
     * bytes. Returns how many bytes were actually extracted.
     * <p>
     * Package protected for access from I/O streams.
     *
     * @param b byte[] array to extract the buffered data into.
     * @param bPos position in byte[] array to start extraction at.
     * @param bAvail amount of bytes we're allowed to extract. We may extract fewer (if fewer are available).
     * @param context the context to be used
     * @return The number of bytes successfully extracted into the provided byte[] array.
     */
    int readResults(final byte[] b, final int bPos, final int bAvail, final Context context) {
        if (context.buffer != null) {
            final int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            // Releasing the fully read buffer makes the next getBuffer allocate a fresh one with
            // both positions reset to 0.
            if (context.readPos >= context.pos) {
                context.buffer = null; // buffer fully read
            }
            return len;
        }
        // -1 only after EOF with nothing buffered; 0 means no data yet.
        return context.eof ? -1 : 0;
    }
}
