/*
 * Declares a minimal activity and fragment that name their layout and presenter only through
 * @LayoutRes and @Presenter. The tests check that BaseMvpActivity and BaseMvpFragment inflate that
 * layout and create the presenter with the screen attached as mView. They also check that the
 * presenter lets go of the screen on destroy. Each screen asks its presenter for data once the
 * base setup has run, and records what comes back in shown, which the tests wait on.
 */
package com.zennorel.business.mvp

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.BusinessTestApp
import com.zennorel.business.R
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.awaitMain
import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.emoji.mvp.EmojiContract
import com.zennorel.business.emoji.mvp.EmojiImpl
import com.zennorel.business.model.CountriesCodeBean
import com.zennorel.business.ui.contract.CountriesCodeContract
import com.zennorel.business.ui.contract.CountriesCodeImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@LayoutRes(R.layout.activity_countires_code)
@Presenter(CountriesCodeImpl::class)
class AnnotatedActivity : BaseMvpActivity<CountriesCodeContract.View, CountriesCodeContract.Presenter>(),
    CountriesCodeContract.View {
    val shown = mutableListOf<CountriesCodeBean>()
    val presenter get() = mPresenter as CountriesCodeImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mPresenter is used only after super.onCreate, once the base class has set it up.
        mPresenter.loadCountries()
    }

    override fun showCountries(countries: List<CountriesCodeBean>) {
        shown += countries
    }

    override fun showCountriesError() {}
}

@LayoutRes(R.layout.fragment_emoji_layout)
@Presenter(EmojiImpl::class)
class AnnotatedFragment : BaseMvpFragment<EmojiContract.View, EmojiContract.Presenter>(), EmojiContract.View {
    val shown = mutableListOf<EmojiIcon>()
    val presenter get() = mPresenter as EmojiImpl

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same order as in the activity: the base call first, then the presenter.
        mPresenter.loadEmojis()
    }

    override fun showEmojis(emojis: List<EmojiIcon>) {
        shown += emojis
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BusinessTestApp::class)
class BaseMvpScreenTest {

    @Test
    fun annotatedActivityInflatesItsLayoutAndRunsItsPresenterUntilDestroyed() {
        val controller = Robolectric.buildActivity(AnnotatedActivity::class.java)
        // The theme is set on the not-yet-created instance, so it is in place before setup runs
        // onCreate and inflates the layout.
        controller.get().setTheme(R.style.Business_NoActionBar)
        controller.setup()
        val activity = controller.get()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.recyclerview))
        assertSame(activity, activity.presenter.mView)

        awaitMain { activity.shown.isNotEmpty() }
        // Entry 1 of the loaded countries has code +86, which pins the order in which the
        // presenter delivers them.
        assertEquals("+86", activity.shown[1].code)

        controller.destroy()
        // After destroy, the presenter no longer references the activity.
        assertNull(activity.presenter.mView)
    }

    @Test
    fun annotatedFragmentInflatesItsLayoutAndRunsItsPresenterUntilDestroyed() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = AnnotatedFragment()
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertNotNull(fragment.requireView().findViewById<RecyclerView>(R.id.emojiRecyclerView))
        assertSame(fragment, fragment.presenter.mView)

        awaitMain { fragment.shown.isNotEmpty() }
        assertTrue(fragment.shown.all { it.drawable != null })

        controller.destroy()
        assertNull(fragment.presenter.mView)
    }
}
