/*
 * Holds a code, a nullable message and a list of Data entries, with each nested type Serializable
 * so the whole object can be Java-serialized.
 */
package id.com.teltenor.mancing.rupiah.entity

import java.io.Serializable

data class ListsEntity(var code: Int, var msg: String?, var data: List<Data>) :
    Serializable {

    /**
     * Every field is a non-null String, including the numeric-looking ones such as rates and
     * prices.
     */
    data class Data(
        var priceUnit: String, var icon: String,
        var totalScore: String,
        var review: String,
        var packageName: String,
        var id: String,
        var productName: String,
        var interestRate: String,
        var interestRateUnit: String,
        var loanDay: String,
        var priceMax: String,
        var jump_url: String
    ) : Serializable
}
