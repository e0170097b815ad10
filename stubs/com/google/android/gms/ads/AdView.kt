// Stand-in for the banner classes of Google's ads SDK (play-services-ads), which Maven Central
// does not serve. It only lets the app's ad code run: it makes no network call and shows no ad.
// Only the members the app calls are here, plus the last request, so tests can see a load.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    private var adSize: AdSize? = null
    var lastRequest: AdRequest? = null
        private set

    fun setAdSize(size: AdSize) {
        adSize = size
        requestLayout()
    }

    fun loadAd(request: AdRequest) {
        lastRequest = request
    }

    // Drops the loaded ad; the real view frees its web content and timers here.
    fun destroy() {
        lastRequest = null
    }

    // Measures to the banner's size in dp, as far as the parent allows.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = adSize ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((size.width * density).toInt(), widthMeasureSpec),
            resolveSize((size.height * density).toInt(), heightMeasureSpec)
        )
    }
}
