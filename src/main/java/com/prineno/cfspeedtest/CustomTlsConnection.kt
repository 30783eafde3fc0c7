/*
 * Measures how fast a given IP address serves requests for a fixed domain, by sending HTTPS
 * requests to the bare IP while presenting the domain in the Host header, the TLS SNI extension
 * and the certificate check. The constructor builds one OkHttpClient from a wrapped socket factory
 * and the platform's default trust manager. getResponseTime and getDownloadSpeed use that shared
 * client, while googleResponseTime uses a separate default client as a reference. Every failure is
 * turned into a sentinel result instead of an exception: Long.MAX_VALUE for times and 0.0 for
 * speed.
 */
package com.prineno.cfspeedtest

import android.util.Log
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.net.InetAddress
import java.net.Socket
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Every connection made by the shared client targets domain, whatever IP appears in the request
 * URL.
 */
class CustomTlsConnection(private val domain: String) {
    private val client: OkHttpClient

    init {
        val sslSocketFactory = createCustomSslSocketFactory(domain)
        val trustManager = createTrustManager()

        // The hostname verifier is replaced because the URL host is an IP, and the certificate
        // must instead be matched against domain.
        client = OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory, trustManager)
            .hostnameVerifier { hostname, session ->
                verifyHostname(hostname, session)
            }
            .build()
    }

    private fun createCustomSslSocketFactory(domain: String): SSLSocketFactory {
        val trustManager = createTrustManager()

        // Prefer TLSv1.3, fall back to TLSv1.2
        val sslContext = try {
            SSLContext.getInstance("TLSv1.3")
        } catch (e: NoSuchAlgorithmException) {
            SSLContext.getInstance("TLSv1.2")
        }

        // Null key managers mean no client certificate is offered, and a null SecureRandom leaves
        // the platform default in place.
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        val factory = sslContext.socketFactory

        // Each createSocket overload delegates to the real factory and then passes the result
        // through enableSni. This way SNI is set no matter which overload OkHttp calls.
        return object : SSLSocketFactory() {
            override fun getDefaultCipherSuites(): Array<String> = factory.defaultCipherSuites
            override fun getSupportedCipherSuites(): Array<String> = factory.supportedCipherSuites

            override fun createSocket(): Socket {
                return enableSni(factory.createSocket(), domain)
            }

            override fun createSocket(host: String, port: Int): Socket {
                return enableSni(factory.createSocket(host, port), domain)
            }

            override fun createSocket(
                host: String, port: Int, localHost: InetAddress, localPort: Int,
            ): Socket {
                return enableSni(factory.createSocket(host, port, localHost, localPort), domain)
            }

            override fun createSocket(host: InetAddress, port: Int): Socket {
                return enableSni(factory.createSocket(host, port), domain)
            }

            override fun createSocket(
                address: InetAddress, port: Int,
                localAddress: InetAddress, localPort: Int,
            ): Socket {
                return enableSni(factory.createSocket(address, port, localAddress, localPort), domain)
            }

            override fun createSocket(
                s: Socket, host: String, port: Int, autoClose: Boolean,
            ): Socket {
                return enableSni(factory.createSocket(s, host, port, autoClose), domain)
            }

            private fun enableSni(socket: Socket, domain: String): Socket {
                // Sockets that are not SSLSocket are returned unchanged.
                if (socket is SSLSocket) {
                    // Force specific protocols, those of them that the socket supports
                    socket.enabledProtocols = arrayOf("TLSv1.2", "TLSv1.3").filter { it in socket.supportedProtocols }.toTypedArray()

                    // A fresh SSLParameters has null protocols and cipher suites, so applying it
                    // only sets the server names and keeps the protocols chosen above.
                    val sslParams = SSLParameters()
                    sslParams.serverNames = listOf(SNIHostName(domain))
                    socket.sslParameters = sslParams
                }
                return socket
            }
        }
    }

    private fun createTrustManager(): X509TrustManager {
        val trustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // The factory must yield exactly one X509TrustManager, because OkHttp needs that type
        // alongside the socket factory.
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers: ${trustManagers.contentToString()}")
        }
        return trustManagers[0] as X509TrustManager
    }

    fun googleResponseTime(): Long {
        val startTime = System.currentTimeMillis()
        // The reference host is reached with a plain client, so SNI and the hostname check use its
        // own name, not domain.
        val request = Request.Builder()
            .url("https://www.google.com")
            .header("Host", "www.google.com")
            .get()
            .build()

        return try {
            // A new default client is built on each call, so the timing includes DNS, connect and
            // TLS handshake. execute returns once the headers arrive, so the body is not included.
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) return Long.MAX_VALUE
                System.currentTimeMillis() - startTime
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Long.MAX_VALUE
        }
    }

    /**
     * The timing runs from before the call until the response headers arrive, including connection
     * setup to ip. A non-2xx status or any exception gives Long.MAX_VALUE, which is larger than
     * any measured time.
     */
    fun getResponseTime(ip: String): Long {
        val startTime = System.currentTimeMillis()
        val request = Request.Builder()
            .url("https://$ip/cdn-cgi/trace")
            .header("Host", domain)
            .get()
            .build()

        return try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return Long.MAX_VALUE
                System.currentTimeMillis() - startTime
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Long.MAX_VALUE
        }
    }

    fun getDownloadSpeed(ip: String): Double {
        return try {
            // This requests a body of fileSize bytes from the server.
            val fileSize = 5000000 // bytes
            val startTime = System.currentTimeMillis()
            val request = Request.Builder()
                .url("https://$ip/__down?bytes=$fileSize")
                .header("Host", domain)
                .get()
                .build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return 0.0
                val responseBody = response.body ?: return 0.0

                responseBody.source().use { source ->
                    var totalBytesRead = 0L
                    val buffer = ByteArray(8192)
                    var bytesRead: Int

                    // read returns -1 at end of stream. Elapsed time also covers connection setup,
                    // since startTime is taken before the call.
                    while (source.read(buffer).also { bytesRead = it } != -1) {
                        totalBytesRead += bytesRead
                    }

                    val elapsedTime = System.currentTimeMillis() - startTime
                    // For example, 5,000,000 bytes in 2000 ms gives 5,000,000 / 2000 * 1000 / 1024
                    // = 2441.40625. If elapsedTime is 0, the division yields Infinity, which
                    // toLong clamps to Long.MAX_VALUE.
                    val speed =
                        totalBytesRead.toDouble() / elapsedTime * 1000 / 1024 // KB per second

                    // Log debug values
                    Log.d("DownloadSpeed", "Elapsed time (ms): $elapsedTime")
                    Log.d("DownloadSpeed", "Bytes read: $totalBytesRead")
                    Log.d("DownloadSpeed", "Download speed (KB/s): $speed")

                    // With the example above, the result is 2441.0.
                    speed.toLong().toDouble() // Truncate to whole KB/s
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        // The hostname argument (the IP from the URL) is ignored, and the session's certificate is
        // checked against domain using the platform's default verifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(domain, session)
    }
}
