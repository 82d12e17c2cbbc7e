package app.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Replies of the service's API paths are read as JSON; any other path is a file download. */
public class PathFilterTest {

    @Test
    public void apiPathsAreJsonAndOtherPathsAreDownloads() {
        assertTrue(PathFilter.isAllowedPath("/device/group/7"));
        assertTrue(PathFilter.isAllowedPath("/hphw/deviceRegisterInfo"));  // its query is not part of the path
        assertFalse(PathFilter.isAllowedPath("/files/lang.zip"));
    }
}
