/*
 * Declares the Retrofit HTTP endpoints of the module's soft access point, whose paths match the
 * BLE command names. Each method returns a Call that the caller must execute or enqueue. Queries
 * return String bodies, while mode and connect commands return Unit.
 */
package com.zennolor.onboardingmanager.iotModule.wifi

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface SoftAccessPointService {
    @GET("GetMacAddr")
    fun getMacAddr(): Call<String>

    @GET("GetProfile")
    fun getProfile(): Call<String>

    @GET("GetStatus")
    fun getStatus(): Call<String>

    @GET("GetSsidList")
    fun getSsidList(): Call<String>

    /**
     * This is the only query sent as a POST, because the SSID travels in the request body.
     */
    @POST("GetSecurityType")
    fun getSecurityType(@Body ssid: String): Call<String>

    @GET("StartRegMode")
    fun startRegMode(): Call<Unit>

    @GET("StopRegMode")
    fun stopRegMode(): Call<Unit>

    @GET("STAConnect")
    fun staConnect(): Call<Unit>

    /**
     * This and the following setup calls send their string body with an explicit JSON content-type
     * header.
     */
    @POST("Regist")
    @Headers("Content-Type: application/json")
    fun regist(@Body hashguid: String): Call<String>

    @POST("SsidPskSetup")
    @Headers("Content-Type: application/json")
    fun ssidPskSetup(@Body credential: String): Call<String>

    @POST("PermitRequestRecv")
    @Headers("Content-Type: application/json")
    fun permitRequestRecv(@Body permission: String): Call<String>

    @POST("SetIpAddr")
    @Headers("Content-Type: application/json")
    fun setIpAddr(@Body addr: String): Call<String>
}
