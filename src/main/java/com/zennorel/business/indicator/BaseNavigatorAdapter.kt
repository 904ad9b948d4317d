/*
 * Supplies a CommonNavigator with one colour-transition title for each string in titles, plus a
 * single AwesomePagerIndicator in the selected colour. Tapping a title switches the attached
 * ViewPager to that page. If that page is already current, the tap reports the index through
 * onItemSelected instead. The ViewPager and the titles can both be replaced after construction.
 * setTitles notifies the navigator so that it rebuilds its titles.
 */
package com.zennorel.business.indicator

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.R
import com.zennorel.core.ext.getColorRes
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class BaseNavigatorAdapter(private var titles: List<String>,
                                private var viewPager: ViewPager? = null,
                                private val normalColor: Int = getColorRes(R.color.color_292929),
                                private val selectedColor: Int = getColorRes(R.color.colorPrimaryDark),
                                private val textSize: Float = 15f,
                                private val boldSelected: Boolean = false, // 标题是否加粗
                                private var onItemSelected: ((index: Int) -> Unit)? = null) : CommonNavigatorAdapter() {

    fun setViewPager(viewPager: ViewPager?){
        this.viewPager = viewPager;
    }
    fun getViewPager(): ViewPager?{
        return this.viewPager;
    }
    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {

        return ColorTransitionPagerTitleView(context).apply {
            text = titles[index]
            // boldSelected sets the typeface of each title made here, whatever its position.
            typeface = Typeface.defaultFromStyle(if(boldSelected) Typeface.BOLD else Typeface.NORMAL);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            setNormalColor(normalColor)
            setSelectedColor(selectedColor)
            setOnClickListener {
                // Tapping the current page calls onItemSelected rather than setCurrentItem. With
                // no ViewPager attached, the else branch runs, the ?. skips the call, and the
                // callback never fires.
                if(viewPager != null && index == viewPager!!.currentItem) {
                    onItemSelected?.invoke(index)
                } else {
                    viewPager?.setCurrentItem(index)
                }
            }
        }
    }

    fun setTitles(title: List<String>) {
        this.titles = title
        notifyDataSetChanged()
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        // context is forced non-null here. The bar gets selectedColor so that it matches the
        // selected title.
        return AwesomePagerIndicator(context!!).apply {
            setColors(selectedColor)
        }
    }
}
