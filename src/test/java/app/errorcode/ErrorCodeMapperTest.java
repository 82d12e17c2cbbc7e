/*
 * Builds the error info for one screen from a known and from an unknown service code, then checks
 * the map entries the dialog reads. The unknown code gets the detail 0001 and its own message id.
 */
package app.errorcode;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hot-water service's error codes become the code and message the screen's dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodeMapperTest {

    @Test
    public void serviceCodesMapToShownCodeAndMessage() {
        ErrorCodeMapper mapper = new ErrorCodeMapper();
        Map<?, ?> known = mapper.buildErrorInfo("FamilySharingActivity", "4004-0002");
        assertEquals("E03-0189-0021", known.get("errCode"));
        assertEquals("0021", known.get("a2wErrCode"));
        assertEquals("E00174", known.get("msgId"));

        Map<?, ?> unknown = mapper.buildErrorInfo("FamilySharingActivity", "4004-7777");
        assertEquals("E03-0189-0001", unknown.get("errCode"));
        assertEquals("E00226", unknown.get("msgId"));

        // A key that has no custom error gives an empty string, not null.
        assertEquals("", mapper.getCustomError("ERROR_KEY_NOT_THERE"));
    }
}
