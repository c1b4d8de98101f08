/*
 * Holds a numeric status code and an optional message as one serializable object.
 */
package id.com.teltenor.mancing.rupiah.entity

import java.io.Serializable

data class DataEntity(
        var code: Int,
        var msg: String?
) : Serializable
