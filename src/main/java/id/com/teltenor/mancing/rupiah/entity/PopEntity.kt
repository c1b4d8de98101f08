/*
 * Pairs a code and nullable message with a single Boolean value.
 */
package id.com.teltenor.mancing.rupiah.entity

import java.io.Serializable

data class PopEntity(var code: Int, var msg: String?, var data: Boolean) : Serializable
