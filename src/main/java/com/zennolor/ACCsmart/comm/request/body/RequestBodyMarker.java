package com.zennolor.ACCsmart.comm.request.body;

/**
 * Marker Request Class
 */
public abstract class RequestBodyMarker {
}
