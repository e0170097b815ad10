/*
 * Supplies a fixed, in-memory list of four audio tracks, built from the data-package DhammaTrack
 * type.
 */
package com.calravex.foursein.data

object DhammaData {
    /**
     * Durations mix mm:ss and hh:mm:ss text, for example "49:06" against "01:01:20", so any code
     * reading them must handle both forms.
     */
    val tracks = listOf(
        DhammaTrack("1", "ပရိတ်ကြီး(၁၁)သုတ်၊ ကမ္မဝါ", "မင်းကွန်းဆရာတော်", "https://media.example/dhamma/track-1.mp3", "49:06"),
        DhammaTrack("2", "မဟာသမယသုတ်", "မြို့ဦးလွင်ဆရာတော်", "https://media.example/dhamma/track-2.mp3", "52:56"),
        DhammaTrack("3", "ပဋ္ဌာန်း၊ ပရိတ်၊ မေတ္တာပို့", "မဟာကန်ပတ်လည်ဆရာတော် ဦးနန္ဒမဉ္ဇူသာ", "https://media.example/dhamma/track-3.mp3", "01:01:20"),
        DhammaTrack("4", "ဂုဏ်တော်ကွန်ချာ ကိုးကြိမ်ကိုးခေါက်", "ဦးဥတ္တမသာရ", "https://media.example/dhamma/track-4.mp3", "45:02")
    )
}
