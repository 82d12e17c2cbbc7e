package com.zennolor.onboardingmanager.log.model.data

// Enum為0000出力値

/*共有SSID使用フラグ*/
// 0000：共有SSID非使用
// 0001：共有SSID使用
enum class UseSharedSSIDEnum(val value : Int) {
    /**
     * value, not the name, is what gets logged, so keep 0 and 1 fixed.
     */
    UNUSED(0),
    USED(1)
}
