// Stand-in, for runs and tests on this machine, for the four HTTPS hosts that the app calls:
// speed.cloudflare.com (and any raw address that presents it), www.google.com,
// raw.githubusercontent.com and results.example. The JVM settings of the pom point the app at it:
// jdk.net.hosts.file (stubs/hosts) maps the names to loopback addresses, and javax.net.ssl.trustStore
// names the key store whose self-signed certificates, made with keytool on the first start, name the
// hosts of each line of that file. A front door on port 443 of all local addresses passes each
// connection on to an HTTPS server that presents the certificate of the line of the address reached,
// or of the first line for any other address, as the app's raw addresses.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

object StubServer {
    private val hostsFile = File(System.getProperty("jdk.net.hosts.file"))
    private val keyStoreFile = File(System.getProperty("javax.net.ssl.trustStore"))
    private val password = System.getProperty("javax.net.ssl.trustStorePassword")
    private var servers = emptyList<HttpsServer>()
    private var door: ServerSocket? = null

    /** The JSON body that the last POST /receive_results carried. */
    @Volatile
    var received: String? = null

    /** Without [reference], www.google.com's address has no server, so the app's reference call fails. */
    fun start(reference: Boolean = true) {
        val hosts = hostsFile.readLines().filter { it.isNotBlank() }.map { it.trim().split(Regex("\\s+")) }
        if (!keyStoreFile.exists()) hosts.forEach(::makeCertificate)
        val keys = KeyStore.getInstance("PKCS12")
        keyStoreFile.inputStream().use { keys.load(it, password.toCharArray()) }

        val main = server(hosts[0][0], keys).apply {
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
            // any other GET with an empty page.
            createContext("/") { exchange ->
                if (exchange.requestHeaders.getFirst("Host") == "raw.githubusercontent.com") {
                    // Only the last path segment is used, so any user, repository or branch path
                    // reaches the same file in stubs/. On the real host the full path must match.
                    val file = File(hostsFile.parentFile, exchange.requestURI.path.substringAfterLast('/'))
                    if (file.isFile) exchange.answer(200, file.readBytes()) else exchange.answer(404, ByteArray(0))
                } else {
                    exchange.answer(200, ByteArray(0))
                }
            }
        }
        val google = if (!reference) null else server(hosts[1][0], keys).apply {
            // Any path gets an empty 200 here, where the real host serves a page.
            createContext("/") { exchange -> exchange.answer(200, ByteArray(0)) }
        }
        servers = listOfNotNull(main, google)
        servers.forEach { it.start() }

        val ports = mapOf(hosts[0][0] to main.address.port, hosts[1][0] to google?.address?.port)
        door = ServerSocket(443).also { door ->
            thread(isDaemon = true) {
                while (true) {
                    val client = runCatching { door.accept() }.getOrNull() ?: break
                    val address = client.localAddress.hostAddress
                    val port = if (address in ports) ports[address] else main.address.port
                    if (port == null) client.close() else Socket(InetAddress.getLoopbackAddress(), port).let {
                        pipe(client, it)
                        pipe(it, client)
                    }
                }
            }
        }
    }

    fun stop() {
        door?.close()
        door = null
        servers.forEach { it.stop(0) }
        servers = emptyList()
    }

    private fun pipe(from: Socket, to: Socket) = thread(isDaemon = true) {
        runCatching { from.getInputStream().transferTo(to.getOutputStream()) }
        from.close()
        to.close()
    }

    /** An HTTPS server on a free loopback port that presents the certificate of the key [alias] alone. */
    private fun server(alias: String, keys: KeyStore): HttpsServer {
        val protection = KeyStore.PasswordProtection(password.toCharArray())
        val own = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        own.setEntry(alias, keys.getEntry(alias, protection), protection)
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(own, password.toCharArray())
        val tls = SSLContext.getInstance("TLS")
        tls.init(keyManagers.keyManagers, null, null)
        val address = InetSocketAddress(InetAddress.getLoopbackAddress(), 0)
        return HttpsServer.create(address, 0).apply { httpsConfigurator = HttpsConfigurator(tls) }
    }

    /** Adds to the key store a key, named by the line's address, whose certificate names the line's hosts. */
    private fun makeCertificate(line: List<String>) {
        val names = line.drop(1)
        val keytool = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair",
            "-keystore", keyStoreFile.path, "-storetype", "PKCS12", "-storepass", password,
            "-alias", line[0], "-keyalg", "RSA", "-validity", "365", "-dname", "CN=${names.last()}",
            "-ext", "SAN=" + names.joinToString(",") { "dns:$it" },
        ).inheritIO().start()
        check(keytool.waitFor() == 0) { "keytool failed" }
    }

    private fun HttpExchange.answer(status: Int, body: ByteArray) {
        sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        responseBody.use { it.write(body) }
    }
}
