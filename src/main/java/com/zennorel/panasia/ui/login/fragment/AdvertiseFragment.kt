/*
 * Shows one advertisement image and opens its linked content on tap. newInstance stores the
 * AdvertiseModel under "MODEL". onActivityCreated reads that model, loads the image and installs
 * the tap handler. A tap picks a news, mid-autumn or web screen, then tells the host activity
 * through Callback.disposeGoHome. GIF URLs are downloaded as files and played through a
 * GifDrawable, which onDestroy recycles.
 */
package com.zennorel.panasia.ui.login.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zennorel.business.mvp.BaseUnMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.login.model.AdvertiseModel
import com.zennorel.panasia.ui.main.activity.PropagateActivity
import com.zennorel.panasia.ui.main.activity.WebActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class AdvertiseFragment : BaseUnMvpFragment() {

    /**
     * Stays null when the host does not implement Callback; taps still open content but nothing
     * tells the host to move on.
     */
    private var callback: Callback? = null

    interface Callback {
        fun disposeGoHome()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_advertise
    }

    /**
     * Looked up on first use, so the first read must happen once the view exists; onDestroy reuses
     * the cached reference after the view is gone.
     */
    private val imageView: GifImageView by lazy {
        view?.findViewById<View>(R.id.image_view) as GifImageView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if the fragment was not built by newInstance, because the model would be
        // missing.
        val data = arguments?.getParcelable<AdvertiseModel>("MODEL")!!
        loadImage(data.img_url)
        imageView.setOnClickListener {
            activity?.run {
                val url = data.content.orEmpty()
                // An empty link makes the tap do nothing, and disposeGoHome is not called either.
                if (url.isNotEmpty()) {
                    // Posting to the decor view defers navigation to a later pass of the main
                    // thread, after the click has finished dispatching.
                    window.decorView.post {
                        // A news model goes to NewsDetailActivityV2; otherwise a URL containing
                        // "mid-autumn" goes to PropagateActivity and any other URL goes to
                        // WebActivity.
                        if (data.isNewsType()) {
                            NewsDetailActivityV2.start(requireActivity(), url, true)
                        } else {
                            if (isMidAutumn(url)) {
                                // A stored -1 is replaced with 0 before the mid-autumn page opens;
                                // any other stored value is left unchanged.
                                if (SPUtils.getInstance().getInt("sp_from_id") == -1) {
                                    SPUtils.getInstance().put("sp_from_id", 0)
                                }
                                PropagateActivity.start(requireActivity(), true, url, R.string.activity_mid_autumn.getString4())
                            } else {
                                if (url.isNotEmpty()) {
                                    WebActivity.start(
                                        requireActivity(),
                                        url,
                                        true
                                    )
                                }
                            }
                        }
                        // Runs after the chosen activity is started, inside the same posted block.
                        callback?.disposeGoHome()
                    }
                }
            }

        }


    }

    private fun loadImage(imageUrl: String?) {
        // A null or blank URL leaves the image view as it is.
        if (imageUrl.isNullOrBlank()) {
            return
        }
        /**
         *gif 特殊处理一下
         */
        if (imageUrl.endsWith(".gif")) {
            // The raw file is fetched instead of a decoded bitmap so GifDrawable can animate it;
            // preload has no view target, so the listener sets the drawable itself.
            Glide.with(this).asFile().apply(
                RequestOptions().diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
            ).load(imageUrl).listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide, and the view keeps its
                    // current content.
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Builds the animated drawable from the downloaded file.
                    val gifDrawable = GifDrawable(resource!!)
                    imageView.setImageDrawable(gifDrawable)
                    return false
                }

            }).preload()
            return
        }
        // Non-GIF images go through the loadGlideUrl extension, together with a splash drawable
        // resource.
        imageUrl.loadGlideUrl(imageView, R.drawable.splash_newv2_bg)
    }


    private fun isMidAutumn(url: String): Boolean {
        // A plain substring match anywhere in the URL, including in its query.
        return url.contains("mid-autumn")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    private var homeBlock: (() -> Unit)? = null
    fun setHomeBlock(block:() -> Unit){
        homeBlock = block
    }

    companion object {
        const val CACHE_TYPE_KEY = "cache_type"
        const val CACHE_URL_KEY = "cache_url"
        const val CACHE_IMG_URL_KEY = "cache_img_url"

        /**
         * The model travels as a Parcelable argument so onActivityCreated can read it back.
         */
        fun newInstance(model: AdvertiseModel): AdvertiseFragment {
            val fragment = AdvertiseFragment()
            val bundle = Bundle()
            bundle.putParcelable("MODEL", model)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (imageView.drawable as? GifDrawable)?.run {
            if (!isRecycled) {
                recycle()
            }
        }
    }
}
