package com.zalnomex.framesequence;

/**
 * The decoded frames of one animation; named as a type only.
 */
public class FrameSequence {
}
