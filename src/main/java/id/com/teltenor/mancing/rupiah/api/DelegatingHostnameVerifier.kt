/*
 * Accepts a TLS session only when the platform's default verifier confirms its certificate matches
 * the host.
 */
package id.com.teltenor.mancing.rupiah.api

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class DelegatingHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        // Hand the check to the platform's standard hostname verification
        if (hostname == null || session == null) {
            // A missing hostname or session is rejected here instead of being passed to the
            // delegate.
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
