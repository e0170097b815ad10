/*
 * Holds the fixed pieces of the settings screen as composable lambda values in one object: a bold
 * title, a back icon, two button labels, and an icon, title and scrollable body for each of two
 * dialogs. Each value is a val, so its lambda is built once when the object initializes, and the
 * same instance is handed to any composable that takes it as a slot parameter. The two labels have
 * a RowScope receiver, so they only fit row-scoped slots. The two bodies share one sizing pattern
 * and each keeps its own scroll state.
 */
package com.calravex.foursein.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calravex.foursein.ui.theme.DeepDhammaBlue

// Shared composable lambdas used by the settings screen.
internal object ComposableSingletonsSettingScreen {
  /**
   * The bold weight sets the screen title apart from the plain dialog titles. The text is a
   * hardcoded literal rather than a resource, so it does not change with the device locale.
   */
  val settingsTitle: @Composable () -> Unit = {
    Text("ပြင်ဆင်ချက်များ", fontWeight = FontWeight.Bold)
  }

  /**
   * The "Back" description lets screen readers announce this icon, unlike the two dialog icons,
   * which pass null and are treated as decorative.
   */
  val backIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.ArrowBack, contentDescription = "Back")
  }

  /**
   * The RowScope receiver means this lambda can only be passed where row content is expected, such
   * as a Material 3 button's content slot; the Text inside uses no Row features.
   */
  val acceptLabel: @Composable RowScope.() -> Unit = {
    Text("လက်ခံပါသည်")
  }

  /**
   * The DeepDhammaBlue tint replaces the icon's default content color.
   */
  val termsIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Description, contentDescription = null, tint = DeepDhammaBlue)
  }

  /**
   * This uses the default font weight, so the dialog title reads lighter than the bold screen
   * title.
   */
  val termsTitle: @Composable () -> Unit = {
    Text("စည်းကမ်းချက်များ")
  }

  /**
   * heightIn(max) sets only an upper bound, so a short body takes its natural height and shows no
   * scrolling at all.
   */
  val termsText: @Composable () -> Unit = {
    // Scrollable body capped at 300dp high
    // The height cap must come before verticalScroll so the scroll viewport is limited to 300dp
    // and longer text scrolls inside it. If the order were reversed, the cap would apply to the
    // content and clip the text without scrolling. rememberScrollState keeps the scroll offset
    // across recompositions. Each body remembers its own state at its own call site.
    Column(modifier = Modifier.heightIn(max = 300.dp).verticalScroll(rememberScrollState())) {
      // The body is one escaped literal with no line breaks, so Text wraps it to the column width
      // as a single paragraph.
      Text("\u1024\u1013\u1019\u1039\u1019\u1019\u102e\u1038\u1021\u102d\u1019\u103a App \u1000\u102d\u102f \u1018\u102c\u101e\u102c\u101b\u1031\u1038\u1014\u103e\u1004\u1037\u103a \u1000\u102f\u101e\u102d\u102f\u101c\u103a\u1015\u103d\u102c\u1038\u1019\u103b\u102c\u1038\u101b\u1014\u103a\u1021\u1010\u103d\u1000\u103a\u101e\u102c \u1021\u1001\u1019\u1032\u1037 \u1015\u1036\u1037\u1015\u102d\u102f\u1038\u1011\u102c\u1038\u1001\u103c\u1004\u103a\u1038 \u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104b \u1000\u102d\u102f\u1038\u1014\u101d\u1004\u103a\u1038\u1014\u103e\u1004\u1037\u103a \u1017\u1031\u1012\u1004\u103a\u1010\u103d\u1000\u103a\u1001\u103b\u1000\u103a\u1019\u103e\u102f\u1019\u103b\u102c\u1038\u101e\u100a\u103a \u101b\u103e\u1031\u1038\u101b\u102d\u102f\u1038\u101b\u102c\u1005\u1009\u103a\u101c\u102c\u1019\u103b\u102c\u1038\u1000\u102d\u102f \u1021\u1001\u103c\u1031\u1001\u1036\u1011\u102c\u1038\u1015\u103c\u102e\u1038 \u101c\u1019\u103a\u1038\u100a\u103d\u103e\u1014\u103a\u1019\u103e\u102f\u1021\u1016\u103c\u1005\u103a\u101e\u102c \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101b\u1014\u103a \u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104b \u1021\u1000\u103a\u1015\u103a\u101b\u1031\u101b\u103e\u100a\u103a\u101b\u1015\u103a\u1010\u100a\u103a\u1014\u102d\u102f\u1004\u103a\u101b\u1014\u103a \u1000\u103c\u1031\u102c\u103a\u1004\u103c\u102c\u1019\u103b\u102c\u1038 \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1011\u102c\u1038\u101e\u100a\u103a\u1000\u102d\u102f \u1014\u102c\u1038\u101c\u100a\u103a\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a \u1019\u1031\u1010\u1039\u1010\u102c\u101b\u1015\u103a\u1001\u1036\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
    }
  }

  /**
   * This is plain text with the default weight, matching the terms dialog title.
   */
  val privacyTitle: @Composable () -> Unit = {
    Text("ကိုယ်ရေးအချက်အလက် ပေါ်လစီ")
  }

  /**
   * It uses the same tint and null description as termsIcon, so the two dialogs look alike.
   */
  val privacyIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Security, contentDescription = null, tint = DeepDhammaBlue)
  }

  /**
   * Like acceptLabel, this only fits a row-scoped slot such as button content.
   */
  val closeLabel: @Composable RowScope.() -> Unit = {
    Text("ပိတ်မည်")
  }

  /**
   * If the cap or the scroll setup changes here, termsText needs the same change, or the two
   * dialogs will size differently.
   */
  val privacyText: @Composable () -> Unit = {
    // Scrollable body capped at 300dp high
    // Same order as the other body: cap first, then scroll, so the text scrolls within 300dp
    // instead of being clipped.
    Column(modifier = Modifier.heightIn(max = 300.dp).verticalScroll(rememberScrollState())) {
      // Only vertical scrolling is applied, so long lines wrap within the column rather than
      // scrolling sideways.
      Text("\u1000\u103b\u103d\u1014\u103a\u102f\u1015\u103a\u1010\u102d\u102f\u1037\u101e\u100a\u103a \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101e\u1030\u104f \u1000\u102d\u102f\u101a\u103a\u101b\u1031\u1038\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a (\u1021\u1019\u100a\u103a\u104a \u1010\u100a\u103a\u1014\u1031\u101b\u102c) \u1010\u102d\u102f\u1037\u1000\u102d\u102f \u101c\u102f\u1036\u1038\u101d \u1005\u102f\u1006\u1031\u102c\u1004\u103a\u1038\u1001\u103c\u1004\u103a\u1038 \u1019\u101b\u103e\u102d\u1015\u102b\u104b \u1015\u102f\u1010\u102e\u1038\u1005\u102d\u1015\u103a\u1021\u101b\u1031\u1021\u1010\u103d\u1000\u103a\u1014\u103e\u1004\u1037\u103a \u1006\u1000\u103a\u1010\u1004\u103a\u1019\u103b\u102c\u1038\u1000\u102d\u102f \u101e\u1004\u103a\u104f \u1016\u102f\u1014\u103a\u1038\u1011\u1032\u1010\u103d\u1004\u103a\u101e\u102c \u101e\u102d\u1019\u103a\u1038\u1006\u100a\u103a\u1038\u1011\u102c\u1038\u1015\u102b\u101e\u100a\u103a\u104b \u1000\u103c\u1031\u102c\u103a\u1004\u103c\u102c\u1015\u103c\u101e\u101b\u1014\u103a\u1021\u1010\u103d\u1000\u103a Google AdMob \u1000\u102d\u102f\u101e\u102c \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1011\u102c\u1038\u1015\u102b\u101e\u100a\u103a\u104b")
    }
  }
}
