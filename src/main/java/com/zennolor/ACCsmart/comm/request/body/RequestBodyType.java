package com.zennolor.ACCsmart.comm.request.body;

/**
 * RequestClass Marker Type
 */
public abstract class RequestBodyType {
}
