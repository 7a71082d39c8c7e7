/*
 * Checks which command-type strings isLocalCmdType accepts. A fixed command and commands prefixed
 * by known device models count as local; a status report, an unknown model prefix and null do not.
 */
package app.bluetooth.cmd

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LocalCmdTypesTest {

    @Test
    fun fixedAndDeviceKeyedCommandsAreLocal() {
        assertTrue(isLocalCmdType("BT:Probe:Pair"))
        assertTrue(isLocalCmdType("WT03:probe:search"))
        assertTrue(isLocalCmdType("WT10:alert:dismiss"))
    }

    @Test
    fun statusReportsAndUnknownModelsAreNot() {
        assertFalse(isLocalCmdType("WT03:status:report"))
        assertFalse(isLocalCmdType("WT99:probe:search"))
        assertFalse(isLocalCmdType(null))
    }
}
