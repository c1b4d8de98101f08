/*
 * Models a user response: status code, optional message and nested user details.
 */
package id.com.teltenor.mancing.rupiah.entity

import java.io.Serializable

data class UserEntity(
    var code: Int,
    var msg: String?,
    var data: Data
): Serializable{
    /**
     * Also Serializable, because serializing UserEntity writes its data field too.
     */
    data class Data(
        var user_id: String,
        var user_mobile: String,
        var user_name: String,
        var user_logo: String
    ): Serializable
}
