package com.zennolor.ACCsmart.comm.request.entity;

/**
 * Base type for request entities.
 */
public abstract class RequestEntity {
}
