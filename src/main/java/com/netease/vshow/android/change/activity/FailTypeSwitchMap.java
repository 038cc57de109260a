/*
 * Maps FailReason.FailType constants, by ordinal, to the fixed numbers 1 to 5. This lets code
 * branch on these stable ints instead of on enum ordinals.
 */
package com.netease.vshow.android.change.activity;

import com.nostra13.universalimageloader.core.assist.FailReason;

class FailTypeSwitchMap {
    /**
     * Sized from values() when the class loads, so every constant has a slot. Any constant not
     * assigned below keeps 0.
     */
    static final int[] $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType = new int[FailReason.FailType.values().length];

    static {
        // Each assignment has its own try, so a constant absent from FailType at run time throws
        // NoSuchFieldError only for its own slot, and the others still fill in.
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.IO_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.DECODING_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.NETWORK_DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.OUT_OF_MEMORY.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
