/*
 * Converts an amount between two currencies. `start` copies the fields of an `ExchangeRateModel`
 * into Intent extras, and the lazy fields read them back. `onCreate` shows the names and codes and
 * derives a fixed rate from the two sample amounts. It then links the two input fields so that
 * typing in one writes the converted amount into the other's hint.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.core.ext.addTextChangeListener
import com.zennorel.core.ext.formatTwoDecimals
import com.zennorel.core.ext.parsePrice
import com.zennorel.core.ext.toEditable
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 *
 * @Description:     兑换界面
 *
 */
@LayoutRes(value = R.layout.activity_exchange_rate_count)
class ExchangeRateCountActivity : PanasiaBaseUnMvpActivity() {
    companion object {
        /**
         * Stores six model fields under string keys. The lazy fields below read these same keys,
         * so the keys must match exactly on both sides.
         */
        fun start(context: Context, exchangeRateModel: ExchangeRateModel) {
            val intent = Intent(context, ExchangeRateCountActivity::class.java)
            intent.putExtra("extra_from_code", exchangeRateModel.from_code)
            intent.putExtra("extra_from_name", exchangeRateModel.from_name)
            intent.putExtra("extra_to_code", exchangeRateModel.to_code)
            intent.putExtra("extra_to_name", exchangeRateModel.to_name)
            intent.putExtra("extra_from_amount", exchangeRateModel.from_amount)
            intent.putExtra("extra_to_amount", exchangeRateModel.to_amount)
            context.startActivity(intent)
        }
    }

    /**
     * Each extra is read once, on first access, after the Intent is available.
     */
    private val mFromCode by lazy {
        intent.getStringExtra("extra_from_code")
    }
    private val mFromName by lazy {
        intent.getStringExtra("extra_from_name")
    }
    private val mToCode by lazy {
        intent.getStringExtra("extra_to_code")
    }
    private val mToName by lazy {
        intent.getStringExtra("extra_to_name")
    }
    private val mFromAmount by lazy {
        intent.getStringExtra("extra_from_amount")
    }
    private val mToAmount by lazy {
        intent.getStringExtra("extra_to_amount")
    }

    private val etFrom by lazy {
        findViewById<EditText>(R.id.et_from_account)
    }
    private val etTo by lazy {
        findViewById<EditText>(R.id.et_to_account)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_from_name).text = mFromName
        findViewById<TextView>(R.id.tv_from_code).text = mFromCode
        findViewById<TextView>(R.id.tv_to_name).text = mToName
        findViewById<TextView>(R.id.tv_to_code).text = mToCode
        // The sample amounts are shown as hints, so both fields start with empty text.
        findViewById<EditText>(R.id.et_from_account).hint= mFromAmount.toEditable()
        findViewById<EditText>(R.id.et_to_account).hint= mToAmount.toEditable()
        // The rate is the from-amount per one unit of the to-currency, kept to 20 decimals. For
        // example, from 7.2 and to 1 give a rate of 7.2. A to-amount that parses to zero makes
        // `divide` throw ArithmeticException.
        val rate = BigDecimal(parsePrice(mFromAmount)).divide(BigDecimal(parsePrice(mToAmount)),20,RoundingMode.HALF_UP)
        // The typed from-amount is divided by the rate, so 72 at a rate of 7.2 gives 10.00. The
        // result goes into the other field's hint rather than its text, which leaves that field's
        // text unchanged.
        etFrom.addTextChangeListener {
            val amount = parsePrice(etFrom.text.toString())
            // HALF_DOWN rounds exact halves toward zero, so 1.005 becomes 1.00.
            val s = BigDecimal(amount).divide(rate,20,RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_DOWN)
            etTo.hint = s.toDouble().formatTwoDecimals()
        }
        // This reverses the conversion by multiplying, so 10 at a rate of 7.2 gives 72.00.
        etTo.addTextChangeListener {
            val amount = parsePrice(etTo.text.toString())
            val s = BigDecimal(amount).multiply(rate).setScale(2, BigDecimal.ROUND_HALF_DOWN)
            etFrom.hint = s.toDouble().formatTwoDecimals()
        }
        // A flag is loaded only for CNY, USD and KHR. Any other code leaves the image view as the
        // layout sets it.
        when(mFromCode){
            "CNY"->mFromCode.loadGlideUrl(findViewById(R.id.iv_from_flag),R.drawable.ic_flag_china, cornerRadiusDp = 6)
            "USD"->mFromCode.loadGlideUrl(findViewById(R.id.iv_from_flag),R.drawable.ic_flag_us, cornerRadiusDp = 6)
            "KHR"->mFromCode.loadGlideUrl(findViewById(R.id.iv_from_flag),R.drawable.ic_flag_cambodia, cornerRadiusDp = 6)
        }
        when(mToCode){
            "CNY"->mToCode.loadGlideUrl(findViewById(R.id.iv_to_flag),R.drawable.ic_flag_china, cornerRadiusDp = 6)
            "USD"->mToCode.loadGlideUrl(findViewById(R.id.iv_to_flag),R.drawable.ic_flag_us, cornerRadiusDp = 6)
            "KHR"->mToCode.loadGlideUrl(findViewById(R.id.iv_to_flag),R.drawable.ic_flag_cambodia, cornerRadiusDp = 6)
        }
        // The back control closes the screen unless it is already finishing.
        findViewById<TextView>(R.id.iv_back).setOnClickListener {
            if (!isFinishing) {
                finish()
            }
        }
    }
}
