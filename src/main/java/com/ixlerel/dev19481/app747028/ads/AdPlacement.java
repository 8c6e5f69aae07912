/*
 * One placement, CONTENT; callers choose among these enum values.
 */
package com.ixlerel.dev19481.app747028.ads;

/**
 * Where on a screen an ad goes.
 */
public enum AdPlacement {
    CONTENT
}
