/*
 * Draws one PahtanItem as a white rounded card that spans the width, with 6 dp above and below.
 * The title appears in bold theme blue, then the content in smaller dark grey text. Only title and
 * content are read, which lets ParittaVersesScreen reuse the card for verse pairs.
 */
package com.calravex.foursein.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calravex.foursein.data.PahtanItem
import com.calravex.foursein.ui.theme.DeepDhammaBlue

@Composable
fun PahtanDetailItem(item: PahtanItem) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(item.title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = DeepDhammaBlue)
            // The 22 sp line height leaves room between the wrapped lines of long content.
            Text(item.content, fontSize = 14.sp, color = Color.DarkGray, lineHeight = 22.sp)
        }
    }
}
