package com.zalnomex.core.gfycatapi.pojo;

/**
 * One page of a feed's items; named as a type only.
 */
public class ZalnomexList {
}
