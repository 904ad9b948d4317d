/*
 * Shows a title-less dialog with a FontSizeSettingView for choosing a text size position. On
 * creation it restores the saved position from SPUtils under "sp_web_text_size", using 2 when
 * nothing is stored. Each later pick goes to the NewsSettingDialog.OnSettingListener and is
 * written back under the same key, so the next dialog opens there. The seek bar callbacks report
 * and save progress plus one through the same listener and key.
 */
package com.zennorel.panasia.ui.city.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.widget.SeekBar
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.view.font.FontSizeSettingView
import com.blankj.utilcode.util.SPUtils

//缩放滑动字体
class FontSettingDialog(context: Context, showSetting: Boolean = false, var settingListener: NewsSettingDialog.OnSettingListener) :
        Dialog(context), SeekBar.OnSeekBarChangeListener {
    private val fontSizeSettingView: FontSizeSettingView

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_setting_font, null)
        setContentView(contentView)

        fontSizeSettingView = contentView.findViewById(R.id.font_setting)
        fontSizeSettingView.setCurrentPosition(SPUtils.getInstance().getInt("sp_web_text_size", 2))
        fontSizeSettingView.setOnSelectPositionChangeListener(object : FontSizeSettingView.OnSelectPositionChangeListener {
            override fun onPositionChanged(position: Int) {
                settingListener.onFontChange(position)
                SPUtils.getInstance().put("sp_web_text_size", position)
            }
        })
        // The size view is made visible only when showSetting is true.
        if (showSetting) {
            fontSizeSettingView.visible()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Example: progress 0 is reported and saved as 1, and progress 3 as 4.
        val current = progress + 1
        settingListener.onFontChange(current)
        SPUtils.getInstance().put("sp_web_text_size", current)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
