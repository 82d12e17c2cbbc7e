package com.zennolor.ACCsmart.comm.request.body;

/**
 * RequestClass Body Base
 */
public abstract class RequestBodyBase {
}
