/*
 * Holds the UTF-8 JSON media type, parsed once and shared.
 */
package id.com.teltenor.mancing.rupiah.api

import okhttp3.MediaType

object MediaTypes {
    val jsonMediaType = MediaType.get("application/json; charset=utf-8")
}
