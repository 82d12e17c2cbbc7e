/*
 * Names five kinds of failure, from resource and parameter download errors to a root check.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public enum ServerAPIErrorType {
    /** 數據下載一般失敗 */
    API_RESOURCE,
    /** 参数下载失败 */
    API_PARAMETERS_DOWNLOAD,
    /** 系统问题可以重试状态 */
    SERVER_API_ERROR_TYPE_RETRY_BUTTON,
    /** 系统问题不可重试状态 */
    SERVER_API_ERROR_TYPE_NO_RETRY_BUTTON,
    SYSTEM_ROOT_CHECK
}
