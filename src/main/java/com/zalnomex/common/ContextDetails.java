package com.zalnomex.common;

/**
 * Where in the app an animation is shown; named as a type only.
 */
public class ContextDetails {
}
