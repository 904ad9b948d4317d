/*
 * Gives views a suspending invoke that calls invoke on the Default dispatcher through withContext.
 */
package com.zennorel.panasia.base.mvp

import com.zennorel.business.mvp.BaseMvpView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface BaseMvpCoroutinesView : BaseMvpView {
    suspend fun invoke(vararg any: Any): Unit = withContext(Dispatchers.Default) {
        invoke(any)
    }
}
