/*
 * Lets the user choose one of five font-size steps on fs_view, and maps each step to a scale
 * factor. The scale stored under "font_size" sets the starting step. Tapping the single menu item
 * saves the current scale, finishes every activity except MainActivity, and then recreates
 * MainActivity.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.base.ActivityStack
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.activity_update_font.*

/**
 * 字体大小界面
 */

@LayoutRes(R.layout.activity_update_font)
class UpdateFontActivity : PanasiaBaseUnMvpActivity() {


    // Holds the step index, from 1 to 5. loadFontScale overwrites this default before the view is
    // used.
    private var position = 1
    // The default 1.0f corresponds to step 2.
    var fontScale = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadFontScale()
        fs_view.setOnSelectPositionChangeListener {
            position = it
            // A step outside 1 to 5 updates position but leaves fontScale unchanged.
            when (it) {
                1 -> fontScale = 0.88f
                2 -> fontScale = 1.0f
                3 -> fontScale = 1.16f
                4 -> fontScale = 1.22f
                5 -> fontScale = 1.30f
            }
        }
    }

    /**
     *  读取保存的字体大小数据，计算position，设置给 FontSizeSettingView
     */
    private fun loadFontScale() {
        val scale = SPUtils.getInstance().getFloat("font_size", 1.0f)
        fontScale = scale
        // Exact float equality is used here. A stored value that is not one of the four listed,
        // such as 1.05f, maps to step 5, while fontScale keeps 1.05f until the user picks a step.
        position = when (scale) {
            0.88f -> 1
            1.0f -> 2
            1.16f -> 3
            1.22f -> 4
            else -> 5
        }
        fs_view.setCurrentPosition(position)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The item id 1 is the one that onOptionsItemSelected matches to save the scale.
        menu?.add(
            Menu.NONE,
            1,
            Menu.NONE,
            R.string.string_ok
        )!!.setShowAsAction(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            1 -> {
                // When Utils.isFastClick(5000) returns true, nothing is saved and the tap falls
                // through to the default handling.
                if (Utils.isFastClick(5000)) {
                    return super.onOptionsItemSelected(item)
                } else {
                    SPUtils.getInstance().put("font_size", fontScale)
                    recreateMainActivity()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 关闭除 MainActivity 外的所有页面，并重建 MainActivity
     */
    private fun recreateMainActivity() {
        // MainActivity is looked up before the stack is cleared. If it is not found, the other
        // activities are still finished and no recreate happens.
        val mainActivity = ActivityStack.getInstance().findActivity(MainActivity::class.java)
        ActivityStack.getInstance().finishAllExcept(
            MainActivity::class.java
        )
        mainActivity?.recreate()
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateFontActivity::class.java))
        }
    }

}
