/*
 * Wraps a code, nullable message and single guid, all Serializable.
 */
package id.com.teltenor.mancing.rupiah.entity

import java.io.Serializable

data class IDEntity(var code: Int, var msg: String?, var data: Data) :
    Serializable {

    data class Data(var guid: String) : Serializable
}
