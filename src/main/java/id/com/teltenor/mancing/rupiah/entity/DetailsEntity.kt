/*
 * Models a response made of a status code, an optional message and one non-null product record,
 * which nests a template of loan figures; each level implements Serializable, so the whole tree
 * can be written as one object.
 */
package id.com.teltenor.mancing.rupiah.entity

import java.io.Serializable

data class DetailsEntity(
        var code: Int,
        var msg: String?,
        var data: Data
) : Serializable {
    /**
     * Prices, scores and status all arrive as Strings, so callers must parse any number
     * themselves.
     */
    data class Data(
            var pid: String,
            var product_name: String,
            var price_min: String,
            var price_max: String,
            var icon: String,
            var jump_url: String,
            var pass_rate_score: String,
            var speed_score: String,
            var dunning_score: String,
            var total_score: String,
            var package_name: String,
            var apk_status: String,
            var loan_description: String,
            var interest_template: InterestTemplate
    )
            : Serializable {
        /**
         * This class must stay Serializable, or serializing the outer entity fails with
         * NotSerializableException.
         */
        data class InterestTemplate(
                var loan_amount: String,
                var repay_amount: String,
                var interest_amount: String,
                var admin_amount: String,
                var interest_admin: String,
                var cycle: String
        ) : Serializable
    }
}
