/*
 * Runs CustomTlsConnection against the local HTTPS server, which is started before and stopped
 * after every test. An address and the reference must both give a response time other than
 * Long.MAX_VALUE, and the download speed must be a positive whole number. A domain that the
 * presented certificate does not name must give Long.MAX_VALUE and 0.0 instead of throwing.
 */
package com.prineno.cfspeedtest

import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class CustomTlsConnectionTest {
    /**
     * Takes the first line of stubs/ip.txt, cuts its last dotted part and appends 7, so a.b.c.d
     * becomes a.b.c.7. StubServer's front door sends any address without a hosts line of its own
     * to the server of the first line.
     */
    private val ip = File("stubs/ip.txt").readLines().first().substringBeforeLast(".") + ".7"

    @Before
    fun startStandIn() = StubServer.start()

    @After
    fun stopStandIn() = StubServer.stop()

    @Test
    fun timesAnAddressAndTheReference() {
        val connection = CustomTlsConnection("speed.cloudflare.com")

        assertNotEquals(Long.MAX_VALUE, connection.getResponseTime(ip))
        assertNotEquals(Long.MAX_VALUE, connection.googleResponseTime())
    }

    @Test
    fun measuresWholeKilobytesPerSecond() {
        val speed = CustomTlsConnection("speed.cloudflare.com").getDownloadSpeed(ip)

        assertTrue(speed > 0)
        // A value equal to its own floor has no fraction. Nothing here bounds its size.
        assertEquals(Math.floor(speed), speed, 0.0)
    }

    @Test
    fun failsWhereTheCertificateDoesNotNameTheDomain() {
        val connection = CustomTlsConnection("other.example")

        assertEquals(Long.MAX_VALUE, connection.getResponseTime(ip))
        assertEquals(0.0, connection.getDownloadSpeed(ip), 0.0)
    }
}
