/*
 * Robolectric tests of the whole app, driving MainActivity through its Compose tree. The AppRule
 * extensions hold shared steps that the other test classes reuse: accepting the terms dialog,
 * opening a home card, pressing back, reading the app's preferences and finding ad views. The
 * tests cover terms acceptance surviving recreation, each home card reaching its screen and coming
 * back, two back controls, and the home banner's ad request.
 */
package com.calravex.foursein

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.calravex.foursein.data.DhammaData
import com.calravex.foursein.data.ParittaData
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

const val HOME_TITLE = "ဆရာပေးပိတ်စာ (အဖွင့်)"

fun AppRule.acceptTerms() = onNodeWithText("သဘောတူသည်").performClick()

/**
 * Scrolls first, since a card lower on the home screen may be out of view and cannot be clicked
 * there.
 */
fun AppRule.open(card: String) = onNodeWithText(card).performScrollTo().performClick()

fun AppRule.back() {
    // Goes through the activity's back dispatcher, the same path as the system back key, so
    // navigation's back handling runs. waitForIdle then lets the screen settle.
    activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    waitForIdle()
}

fun AppRule.prefs() = activity.getSharedPreferences("CalraVexPrefs", Context.MODE_PRIVATE)

/**
 * Walks the activity's view tree, since AdView is a plain view inside AndroidView and not a
 * semantics node.
 */
fun AppRule.banners(): List<AdView> {
    fun adViews(view: View): List<AdView> = when (view) {
        is AdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }
    return adViews(activity.window.decorView)
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule val app: AppRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun termsDialogShowsUntilAcceptedAndBackOnHomeFinishes() {
        app.acceptTerms()
        assertTrue(app.prefs().getBoolean("KEY_TERMS_ACCEPTED", false))
        app.onNodeWithText("သဘောတူသည်").assertDoesNotExist()

        // Recreating the activity shows that the accepted flag is read back from preferences, so
        // the dialog stays hidden.
        app.activityRule.scenario.recreate()
        app.onNodeWithText(HOME_TITLE).assertExists()
        app.onNodeWithText("သဘောတူသည်").assertDoesNotExist()

        // Home is the start destination, so back there finishes the activity.
        app.back()
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun everyHomeEntryOpensItsScreenAndBackReturnsHome() {
        app.acceptTerms()
        val destinations = listOf(
            "တရားတော်" to DhammaData.tracks[0].title,
            "ပရိတ်ကြီး (၁၁) သုတ်" to ParittaData.suttas[0].first,
            "ကိုးနဝင်း" to "၁၀၈ လုံးမြောက်",
            "ဗေဒင်" to "Coming Soon",
            "ပဋ္ဌာန်းဒေသနာတော်" to "အနက်ဖွင့်ဆိုချက်",
            "Settings" to "ဆက်တင်များ",
            "About" to "Four Sein"
        )
        // Each pair is a home card's text and a text that only its screen shows. HOME_TITLE
        // vanishing as well proves that the screen replaced home.
        for ((card, shown) in destinations) {
            app.open(card)
            app.onNodeWithText(shown).assertExists()
            app.onNodeWithText(HOME_TITLE).assertDoesNotExist()
            app.back()
            app.onNodeWithText(HOME_TITLE).assertExists()
        }
    }

    @Test
    fun baydinBothBackControlsReturnHome() {
        app.acceptTerms()
        app.open("ဗေဒင်")
        app.onNodeWithText("ပင်မစာမျက်နှာသို့ ပြန်သွားမည်").performClick()
        app.onNodeWithText(HOME_TITLE).assertExists()
        app.open("ဗေဒင်")
        app.onNodeWithContentDescription("Back").performClick()
        app.onNodeWithText(HOME_TITLE).assertExists()
    }

    @Test
    fun homeBannerRequestsAnAdForTheConfiguredUnit() {
        val banners = app.banners()
        assertEquals(1, banners.size)
        assertNotNull(banners[0].lastRequest)
        assertEquals(AdConfig.BANNER_AD_UNIT_ID, banners[0].adUnitId)
    }
}
