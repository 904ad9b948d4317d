/*
 * Runs the phone branch of password recovery: the label shows the area code, the user enters a
 * number, asks for an SMS code, then sends the code and a new password through the presenter. The
 * area code comes from the saved preference or the device country. Tapping the label opens
 * AreaCodeActivity, and onActivityResult writes the chosen code back to the label. Both presenter
 * calls read the code from that label. A successful code request starts the shared 60-second
 * countdown, which locks the send button until it finishes, and onDestroy cancels it.
 */
package com.zennorel.panasia.ui.me.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.util.CountryCodeUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ui.login.activity.AreaCodeActivity
import com.zennorel.panasia.ui.me.contract.FindPassWordContract
import com.zennorel.panasia.ui.me.contract.impl.FindPassByPhonePresenter
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.fragment_find_password.*

@LayoutRes(R.layout.fragment_find_password)
@Presenter(FindPassByPhonePresenter::class)
class FindPassByPhoneFragment : PanasiaBaseMvpFragment<FindPassWordContract.PhoneView, FindPassWordContract.PhonePresenter>(), FindPassWordContract.PhoneView{


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val areaCode = CountryCodeUtil.getCountryCode(context)
        // Strips every '+' so the next line adds exactly one; for example "+86" becomes "86" and
        // then "+86".
        val code = SPUtils.getInstance().getString("area_code", areaCode).replace("+", "")
        setAreaCode("+"+code)
        tv_first_input_title.setOnClickListener {
            AreaCodeActivity.start(activity!!)
        }

        tv_get_code.setOnClickListener {
            // substring(1) drops the first character of the label, which after setup is the '+'
            // added by setAreaCode, so "+86" is sent as "86".
            mPresenter.getPhoneCode(tv_first_input_title.text.toString().substring(1), et_phone.text.toString())
        }

        btn_login.setOnClickListener( {
            // The arguments are the area code without its first character, then the trimmed
            // number, the trimmed et_code text and the untrimmed et_new_code text.
            mPresenter.findPassword(tv_first_input_title.text.toString().substring(1), et_phone.text.toString().trim(), et_code.text.toString().trim(), et_new_code.text.toString())
        })
    }

    //设置区号
    private fun setAreaCode(areaCode: String) {
        // An empty code or a bare "+" falls back to "+855", so the label is never left empty.
        if (areaCode.isNotEmpty() && areaCode != "+") tv_first_input_title.text = areaCode else tv_first_input_title.text = "+855"
    }

    /**
     * 倒计时
     */
    private val countDown = object : CountDownTimer((60 * 1000).toLong(), 1000) {
        override fun onFinish() {
            tv_get_code.text = R.string.find_password_resend.getString4()
            tv_get_code.setEnabled(true)
            tv_get_code.setClickable(true)
            // Re-enables the send button once the 60 seconds have run out.
            tv_get_code.setTextColor(ContextCompat.getColor(activity!!, R.color.red_text))
        }

        override fun onTick(millisUntilFinished: Long) {
            // Shows whole seconds left: 30999 ms gives "30".
            tv_get_code.text = R.string.login_register_countdown.getStringFormat((millisUntilFinished / 1000).toString()
            )
        }
    }

    override fun getPhoneCodeFinish(result: String) {
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
        countDown.start()
        tv_get_code.setEnabled(false)
        tv_get_code.setClickable(false)
        tv_get_code.setTextColor(ContextCompat.getColor(activity!!, R.color.text_grey))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 98 updates the label; a missing extra becomes "" and
        // so leads to the fallback.
        if (resultCode == Activity.RESULT_OK && requestCode == 98) {
            setAreaCode(data?.getStringExtra("area_code") ?: "")
        }
    }

    override fun findPasswordFinish(result: String) {
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks no longer update the views after the fragment is
        // destroyed.
        countDown.cancel()
    }
}
