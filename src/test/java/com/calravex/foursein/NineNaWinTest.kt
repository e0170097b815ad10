/*
 * Tests the bead counter screen behind the ကိုးနဝင်း home card, which every test opens first.
 * Counts are stored in preferences under keys that name the step and cell, such as B_0_7 for beads
 * and R_0_7 for rounds in step 0, cell 7. The screen shows these counts in Myanmar digits through
 * toMM.
 */
package com.calravex.foursein

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calravex.foursein.screens.toMM
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NineNaWinTest {
    @get:Rule val app: AppRule = createAndroidComposeRule<MainActivity>()

    // The bead button is the one button with neither text nor description.
    private val beadButton = SemanticsMatcher("bead button") {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
    }

    /**
     * Each tap clicks the bead button once. Taps made before a cell is chosen count for cell 0.
     */
    private fun tap(times: Int) = repeat(times) { app.onNode(beadButton).performClick() }

    // Grid cells are the only texts with two lines.
    private fun cell(index: Int) = app.onAllNodes(hasText("\n", substring = true))[index].performClick()

    private fun assertCounts(beads: Int, rounds: Int, required: Int) {
        // Both texts must be present. The round line reads the rounds, a slash, the required
        // rounds and the ပတ် suffix.
        app.onNodeWithText(beads.toMM()).assertExists()
        app.onNodeWithText("${rounds.toMM()} / ${required.toMM()} ပတ်").assertExists()
    }

    @Before
    fun openCounter() {
        app.acceptTerms()
        app.open("ကိုးနဝင်း")
    }

    @Test
    fun tapsCountBeadsAndTheRoundCompletesTheCell() {
        app.onNodeWithText("ယနေ့: ", substring = true).assertExists()
        cell(7)
        // 107 taps leave the beads at 107 with no round. The 108th tap wraps the beads to 0 and
        // adds round 1, and both are saved at once.
        tap(107)
        assertCounts(107, 0, 1)
        assertEquals(107, app.prefs().getInt("B_0_7", -1))
        tap(1)
        assertEquals(0, app.prefs().getInt("B_0_7", -1))
        assertEquals(1, app.prefs().getInt("R_0_7", -1))
        // Clicking this text takes the completed round back, which leaves 0 of 1.
        app.onNodeWithText("ရရှိသည့်ပတ်အား ဖျက်သိမ်းလိုက်ပါပြီ").performClick()
        assertCounts(0, 0, 1)
        assertEquals(0, app.prefs().getInt("R_0_7", -1))
    }

    @Test
    fun eachStepAndCellShowsItsOwnSavedCounts() {
        tap(5)
        cell(1)
        // Required rounds differ by cell and step: cell 0 needs 2, cell 1 needs 9, and cell 0 of
        // step two needs 3.
        assertCounts(0, 0, 9)
        tap(2)
        cell(0)
        assertCounts(5, 0, 2)
        cell(1)
        assertCounts(2, 0, 9)
        assertEquals(5, app.prefs().getInt("B_0_0", -1))
        assertEquals(2, app.prefs().getInt("B_0_1", -1))

        // Clicks the current step's label, then the other step's label, to switch steps.
        app.onNodeWithText("ပထမအဆင့်").performClick()
        app.onNodeWithText("ဒုတိယအဆင့်").performClick()
        assertCounts(0, 0, 3)
        tap(1)
        assertEquals(1, app.prefs().getInt("B_1_0", -1))
        app.onNodeWithText("ဒုတိယအဆင့်").performClick()
        app.onNodeWithText("ပထမအဆင့်").performClick()
        assertCounts(5, 0, 2)
    }

    @Test
    fun resetButtonZeroesTheCell() {
        tap(3)
        app.onNodeWithContentDescription("Reset").performClick()
        assertCounts(0, 0, 2)
        assertEquals(0, app.prefs().getInt("B_0_0", -1))
    }

    @Test
    fun onlyTheFifthCellShowsTheNotice() {
        val notice = "ယနေ့ သက်သက်လွတ်စားရမည့်နေ့ ဖြစ်ပါသည်"
        app.onNodeWithText(notice).assertDoesNotExist()
        cell(4)
        app.onNodeWithText(notice).assertExists()
        cell(5)
        app.onNodeWithText(notice).assertDoesNotExist()
    }
}
