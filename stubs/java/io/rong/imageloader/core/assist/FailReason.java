package io.rong.imageloader.core.assist;

/**
 * Stand-in for RongCloud's bundled image loader's FailReason: why a load failed. No member of it
 * is called by this app.
 */
public class FailReason {
}
