/*
 * Fetches one page of messages for a type id, cleans the describe and newsInfo content text,
 * builds emoji-rendering copies of both and hands the list to the view on the main thread. Both
 * load methods only set the shared page counter before calling getMessageList.
 */
package com.zennorel.panasia.ui.message.presenter

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.main
import com.zennorel.panasia.ui.message.contract.MessageContract

class MessageListPresenter : BaseMvpBridgePresenterImpl<MessageContract.MessageListView>(),
    MessageContract.MessageListPresenter {
    /**
     * Page sent with the next fetch. It starts at 1 and only the two load methods change it.
     */
    private var pageIndex = 1

    override fun loadMessages(typeId: Int) {
        pageIndex = 1
        getMessageList(typeId, false)
    }

    override fun loadMoreMessages(typeId: Int) {
        // It is raised before the fetch, so after loadMessages, two loadMoreMessages calls request
        // pages 2 and 3.
        pageIndex++
        getMessageList(typeId, true)
    }

    fun getMessageList(typeId: Int, isLoadMore: Boolean) {
        // Only the second launch flag is turned off; the others keep their defaults.
        launch(loading = false) {
            val service = panasiaCoroutinesService
            // The !! throws if the service returns null, and then the view is never called.
            val result = service.getMessageList(typeId, pageIndex)!!
            result.data.list.forEach { action ->
                with(action) {
                    describe = describe.replace("/r", "").replace("/n", "")
                    // It is built from the cleaned text, so the span never shows the removed
                    // sequences.
                    richDescribe = EmojiSpannableString(PanasiaApplication.instance, describe)
                    with(newsInfo) {
                        content = content.replace("/r", "").replace("/n", "")
                        richContent = EmojiSpannableString(PanasiaApplication.instance, content)
                    }
                }
            }
            mView?.main {
                getMessageListFinish(result.data.list, isLoadMore)
            }
        }
    }
}
