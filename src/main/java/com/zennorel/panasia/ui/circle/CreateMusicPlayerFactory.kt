/*
 * A no-argument function object that returns the StarrySky player control from StarrySky.with().
 */
package com.zennorel.panasia.ui.circle

import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.control.PlayerControl

internal object CreateMusicPlayerFactory : () -> PlayerControl {
    override fun invoke() = createMusicPlayer()

    private fun createMusicPlayer() = StarrySky.with()
}
