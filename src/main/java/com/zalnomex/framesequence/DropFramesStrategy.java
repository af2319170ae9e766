package com.zalnomex.framesequence;

/**
 * How an animation may skip frames; named as a type only.
 */
public class DropFramesStrategy {
}
