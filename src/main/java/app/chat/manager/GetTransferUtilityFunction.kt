/*
 * Switches a message stream over to the TransferUtility that MessageManager prepares; the incoming
 * message itself is ignored.
 */
package app.chat.manager

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.Flowable
import io.reactivex.functions.Function

object GetTransferUtilityFunction : Function<LMMessageBean, Flowable<TransferUtility>> {
    override fun apply(t: LMMessageBean): Flowable<TransferUtility> {
        return MessageManager.prepareTransferUtility()
    }
}
