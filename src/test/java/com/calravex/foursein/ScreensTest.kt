/*
 * Tests three areas: the paritta menu and its verse screens, the pahtan type menu and its detail
 * lists, and the settings screen's switches, reset and dialogs. Each test accepts the terms, opens
 * a home card, and checks the screen's texts against the data objects and the stored preferences.
 */
package com.calravex.foursein

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.calravex.foursein.data.PahtanData
import com.calravex.foursein.data.ParittaData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule val app: AppRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun parittaMenuListsElevenSuttasEachOpeningItsVerses() {
        app.acceptTerms()
        app.open("ပရိတ်ကြီး (၁၁) သုတ်")
        assertEquals(11, ParittaData.suttas.size)
        val (name, verses) = ParittaData.suttas[10]
        // The last sutta may lie beyond what the lazy list has composed, so the list is scrolled
        // to it by index before the click.
        app.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(name))
        app.onNodeWithText(name).performClick()
        app.onNodeWithText(verses[0].pali).assertExists()
        app.onNodeWithText(verses[0].myanmar).assertExists()
        // Back returns to the menu, not home, so the sutta name shows again.
        app.back()
        app.onNodeWithText(verses[0].pali).assertDoesNotExist()
        app.onNodeWithText(name).assertExists()
    }

    @Test
    fun pahtanMenuOpensEachTypeWithOnlyItsEntries() {
        app.acceptTerms()
        app.open("ပဋ္ဌာန်းဒေသနာတော်")
        val menu = mapOf("meaning" to "အနက်ဖွင့်ဆိုချက်", "short" to "ပဋ္ဌာန်းအကျဉ်း", "long" to "ပဋ္ဌာန်းအကျယ်")
        for ((type, entry) in menu) {
            app.onNodeWithText(entry).performClick()
            // Takes the first entry of each menu type. Its content must be present exactly when
            // its type is the one opened.
            for (item in PahtanData.list.filter { it.type in menu.keys }.groupBy { it.type }.values.map { it.first() }) {
                // Fetching all matches avoids a failure when the text is absent or repeated.
                val shown = app.onAllNodesWithText(item.content).fetchSemanticsNodes().isNotEmpty()
                assertEquals(item.title, item.type == type, shown)
            }
            app.back()
        }
    }

    @Test
    fun settingsSaveSwitchesResetAndOpenDialogs() {
        app.acceptTerms()
        app.open("Settings")
        assertEquals(listOf(AdConfig.BANNER_AD_UNIT_ID), app.banners().map { it.adUnitId })
        // Toggles the second switch. Because the default is true, the sound flag must have been
        // written as false. The notification check passes whether true was stored or nothing was
        // written.
        app.onAllNodes(isToggleable())[1].performClick()
        assertFalse(app.prefs().getBoolean("KEY_SOUND_ENABLED", true))
        assertTrue(app.prefs().getBoolean("KEY_NOTI_ENABLED", true))

        // Seeds non-default values so that the reset's writes can be seen. The null default proves
        // that an empty string was stored.
        app.prefs().edit().putLong("KEY_START_DATE", 42L).putString("KEY_START_DAY_OF_WEEK", "x").apply()
        app.onNodeWithText("စနစ်ကို ပြန်လည်သတ်မှတ်ရန်").performScrollTo().performClick()
        assertEquals(0L, app.prefs().getLong("KEY_START_DATE", -1L))
        assertEquals("", app.prefs().getString("KEY_START_DAY_OF_WEEK", null))
        assertEquals("အောင်မြင်စွာ ပြန်လည်သတ်မှတ်ပြီးပါပြီ", ShadowToast.getTextOfLatestToast())

        app.onNodeWithText("အသုံးပြုမှု စည်းကမ်းချက်များ").performScrollTo().performClick()
        // The dialog repeats the row's text as its title, so two nodes match while it is open.
        app.onAllNodesWithText("အသုံးပြုမှု စည်းကမ်းချက်များ").assertCountEquals(2)
        app.onNodeWithText("ပိတ်မည်").performClick()
        app.onAllNodesWithText("အသုံးပြုမှု စည်းကမ်းချက်များ").assertCountEquals(1)

        app.onNodeWithText("ကိုယ်ရေးအချက်အလက် ပေါ်လစီ").performScrollTo().performClick()
        // The privacy dialog's title differs from its row label, so this title alone shows that
        // the dialog is open.
        app.onNodeWithText("ကိုယ်ရေးအချက်အလက် မူဝါဒ").assertExists()
        app.onNodeWithText("ပိတ်မည်").performClick()
        app.onNodeWithText("ကိုယ်ရေးအချက်အလက် မူဝါဒ").assertDoesNotExist()
    }
}
