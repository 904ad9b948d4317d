/*
 * Tests PanasiaApplication as Robolectric creates it from the manifest: its static instance, the
 * RetrofitClient version and token, and the signed-in member. saveMemberInfo sets currentMember,
 * stores the member, and sets the client token. initModules can then restore the member after
 * memory is cleared. logout clears the member, the token and the stored copy, so a later
 * initModules finds no member.
 */
package com.zennorel.panasia

import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.me.bean.MemberInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Start-up and the signed-in member, through the Application the manifest names. */
@RunWith(RobolectricTestRunner::class)
class PanasiaApplicationTest {
    private val app get() = RuntimeEnvironment.getApplication() as PanasiaApplication

    /**
     * Only id, token and nickname are set, and the token is "token-" plus the id, so member("m1")
     * carries "token-m1".
     */
    private fun member(id: String): MemberInfo =
        Gson().fromJson("""{"id":"$id","token":"token-$id","nickname":"Ann"}""", MemberInfo::class.java)

    @Before
    fun setUp() {
        // logout posts an event, which builds the API client: it must find the stand-in.
        ApiServer.shared()
    }

    @Test
    fun startsWithTheNetworkClientReadyAndNoMember() {
        assertSame(app, PanasiaApplication.instance)
        assertEquals("1.0", RetrofitClient.getVersion())
        assertFalse(app.isLoggedIn())
        assertFalse(app.requireLogin(needLogin = false))
    }

    @Test
    fun savedMemberStaysCurrentWhenTheAppStartsAgainUntilLogout() {
        app.saveMemberInfo(member("m1"))
        assertEquals("m1", app.currentMember?.id)
        assertTrue(app.isLoggedIn())
        assertEquals("token-m1", RetrofitClient.getToken())

        // A new start runs initModules again with nothing in memory.
        app.currentMember = null
        app.initModules()
        assertEquals("m1", app.currentMember?.id)
        var ran = false
        // With a member present, requireLogin returns true and runs the block before returning.
        assertTrue(app.requireLogin { ran = true })
        assertTrue(ran)

        app.logout()
        assertNull(app.currentMember)
        // After logout the token is an empty string, not null.
        assertEquals("", RetrofitClient.getToken())
        app.initModules()
        assertFalse(app.isLoggedIn())
    }
}
