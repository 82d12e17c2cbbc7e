package com.zennolor.onboardingmanager.log.model.data

/**
 * 最後のモジュール通信結果のデータクラス
 * @param api ライブラリAPI名
 * @param error ログシートのerrorの項目
 * @param module_error モジュールエラーコード
 * @param status_code HTTP ステータスコード
 * @param auth_error API レスポンスデータにAuthErrorが含まれているかを記録 (true/false/null)
 * auth_result true:"1" false:"0" (auth_error_codeあり:"0:auth_error_code") null:null
 */
data class ModuleCommunicationInfo(
    val api : String,
    val error : String? = ModuleCommunicationInfoError.INTERNAL_ERROR,
    val module_error: String? = null,
    val status_code : String? = null,
    var auth_result : String? = null) {
    /**
     * Takes auth_error as a Boolean and stores it as auth_result text; here error defaults to
     * null, not INTERNAL_ERROR.
     */
    constructor(api : String,
                error : String? = null,
                module_error: String? = null,
                status_code : String? = null,
                auth_error : Boolean? = null,
                auth_error_code : String? = null
    ):this(api, error, module_error, status_code, null as String?) {
        // true gives "1"; false gives "0", or "0:E12" when auth_error_code is "E12"; null stays
        // null.
        this.auth_result = auth_error?.let {
            if (auth_error) {
                "1"
            } else if (auth_error_code.isNullOrEmpty()){
                "0"
            } else {
                "0:"+auth_error_code
            }
        }
    }
}
