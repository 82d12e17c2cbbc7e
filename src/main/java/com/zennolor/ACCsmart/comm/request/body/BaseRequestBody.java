/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package com.zennolor.ACCsmart.comm.request.body;

public abstract class BaseRequestBody {
}
