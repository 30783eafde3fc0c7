// Stand-in, for runs and tests on this machine, for the four HTTPS hosts that the app calls:
// speed.cloudflare.com (and any raw address that presents it), www.google.com,
// raw.githubusercontent.com and results.example. One HTTPS server listens on port 443 of all local
// addresses. The JVM settings of the pom point the app at it: jdk.net.hosts.file (stubs/hosts) maps
// the names to 127.0.0.1, and javax.net.ssl.trustStore names the key store whose self-signed
// certificate, made with keytool on the first start, names every host of that file.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StubServer {
    private val hostsFile = File(System.getProperty("jdk.net.hosts.file"))
    private val keyStoreFile = File(System.getProperty("javax.net.ssl.trustStore"))
    private val password = System.getProperty("javax.net.ssl.trustStorePassword")
    private var server: HttpsServer? = null

    /** The JSON body that the last POST /receive_results carried. */
    @Volatile
    var received: String? = null

    fun start() {
        if (!keyStoreFile.exists()) makeCertificate()
        val keys = KeyStore.getInstance("PKCS12")
        keyStoreFile.inputStream().use { keys.load(it, password.toCharArray()) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keys, password.toCharArray())
        val tls = SSLContext.getInstance("TLS")
        tls.init(keyManagers.keyManagers, null, null)

        server = HttpsServer.create(InetSocketAddress(443), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/cdn-cgi/trace") { exchange ->
                val host = exchange.requestHeaders.getFirst("Host")
                val ip = exchange.remoteAddress.address.hostAddress
                exchange.answer(200, "h=$host\nip=$ip\nts=${System.currentTimeMillis() / 1000.0}\n".toByteArray())
            }
            createContext("/__down") { exchange ->
                val bytes = exchange.requestURI.query.orEmpty().split("&")
                    .first { it.startsWith("bytes=") }.substringAfter("=").toLong()
                exchange.sendResponseHeaders(200, bytes)
                exchange.responseBody.use { body ->
                    val chunk = ByteArray(8192)
                    var left = bytes
                    while (left > 0) {
                        val n = minOf(left, chunk.size.toLong()).toInt()
                        body.write(chunk, 0, n)
                        left -= n
                    }
                }
            }
            createContext("/receive_results") { exchange ->
                received = exchange.requestBody.readBytes().decodeToString()
                println("Results received: $received")
                exchange.answer(200, ByteArray(0))
            }
            // raw.githubusercontent.com serves the files of stubs/ by name; the other hosts answer
            // any other GET, such as www.google.com's "/", with an empty page.
            createContext("/") { exchange ->
                if (exchange.requestHeaders.getFirst("Host") == "raw.githubusercontent.com") {
                    val file = File(hostsFile.parentFile, exchange.requestURI.path.substringAfterLast('/'))
                    if (file.isFile) exchange.answer(200, file.readBytes()) else exchange.answer(404, ByteArray(0))
                } else {
                    exchange.answer(200, ByteArray(0))
                }
            }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun makeCertificate() {
        val names = hostsFile.readText().trim().split(Regex("\\s+")).drop(1)
        val keytool = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair",
            "-keystore", keyStoreFile.path, "-storetype", "PKCS12", "-storepass", password,
            "-alias", "stubs", "-keyalg", "RSA", "-validity", "365", "-dname", "CN=${names[1]}",
            "-ext", "SAN=" + names.joinToString(",") { "dns:$it" },
        ).inheritIO().start()
        check(keytool.waitFor() == 0) { "keytool failed" }
    }

    private fun HttpExchange.answer(status: Int, body: ByteArray) {
        sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        responseBody.use { it.write(body) }
    }
}
