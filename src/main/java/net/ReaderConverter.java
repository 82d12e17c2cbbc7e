/*
 * Declares parsing of a character stream into an untyped result.
 */
package net;

import java.io.Reader;

public interface ReaderConverter {
  Object parse(Reader content);
}
