/*
 * Groups callback interfaces that carry the results of code, login, register, list, detail, popup
 * and ID requests back to their callers. Each pairs typed success methods with a failure method
 * that takes a nullable message.
 */
package id.com.teltenor.mancing.rupiah.mancing.vm.callback

import id.com.teltenor.mancing.rupiah.entity.DataEntity
import id.com.teltenor.mancing.rupiah.entity.DetailsEntity
import id.com.teltenor.mancing.rupiah.entity.IDEntity
import id.com.teltenor.mancing.rupiah.entity.ListsEntity
import id.com.teltenor.mancing.rupiah.entity.PopEntity
import id.com.teltenor.mancing.rupiah.entity.UserEntity

interface AccountContract {

    /**
     * Code, login and register each have their own result and error method, so each failure is
     * reported on the matching channel.
     */
    interface View2 {
        fun onCodeResult(entity: DataEntity)
        fun onLoginResult(entity: UserEntity)
        fun onCodeError(msg: String?)
        fun onRegisterResult(entity: UserEntity)
        fun onLoginError(msg: String?)
        fun onRegisterError(msg: String?)

    }

    /**
     * One failure method serves both the details and the lists result.
     */
    interface Presenter {
        fun onDetails(entity: DetailsEntity)
        fun onLists(entity: ListsEntity)
        fun onFailure(msg: String?)
    }

    /**
     * Success hands over the whole ListsEntity, not single items.
     */
    interface ListsCallback {
        fun onSuccess(entity: ListsEntity)
        fun onFailure(msg: String?)
    }

    interface ResultCallback {
        fun onSuccess(entity: PopEntity)
        fun onFailure(msg: String?)
    }

    interface IdCallback {
        fun onSuccess(entity: IDEntity)
        fun onFailure(msg: String?)
    }
}
