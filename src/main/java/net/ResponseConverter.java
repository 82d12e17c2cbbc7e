/*
 * Declares turning a status and body, an error, or a map into results.
 */
package net;

import java.io.Reader;
import java.util.Map;

public interface ResponseConverter {
  Object parse(int status, Reader content);

  Object handleError(Throwable error);

  Object convert(int version, String num, Map content);
}
