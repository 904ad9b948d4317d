package com.zennorel.business.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zennorel.business.R
import com.github.lzyzsd.circleprogress.DonutProgress

class DownloadProgressView : DialogFragment() {
    private var progressView: DonutProgress? = null
    private var message:String=""

    companion object {
        private val MESSAGE_KEY="message"
        fun getMessageKey():String{
            return MESSAGE_KEY
        }
        fun show(mContext: Context,message:String=""):DownloadProgressView{
            val bundle = Bundle()
            bundle.putString(getMessageKey(),message)
            val overlayBottomSheetView = DownloadProgressView()
            overlayBottomSheetView.arguments = bundle
            if (mContext is FragmentActivity) { //判断是否为 FragmentActivity 类型，如果成立才显示
                overlayBottomSheetView.show(
                    mContext.supportFragmentManager, overlayBottomSheetView.tag
                )
            } else {
                Log.e("InputPayView", "当前activity不是FragmentActivity类型")
            }
            return overlayBottomSheetView;
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message=arguments!!.getString(MESSAGE_KEY, "")
    }
    /**
     * 在onCreate方法之后调用，在这里初始化对话框。
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(
            R.layout.download_progress_alert_layout, null
        )


        // 取得视图的引用
        val tvTip: TextView = view.findViewById(R.id.tv_tip)
        if(message.length>0){
            tvTip.text=message
        }
        progressView =  view.findViewById<View>(R.id.donut_progress) as DonutProgress
        return AlertDialog.Builder(activity as Context)
            .setView(view).setCancelable(false)
            .show()
    }
    fun setProgress(progress: Long) {
        progressView?.setProgress(progress.toInt())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
