/*
 * Packs two 16-bit values into one int, with high in the upper half and low in the lower half, and
 * splits them again: pack(3, 5) is 196613, whose high is 3 and low is 5.
 */
package com.netease.loginapi.util;

/**
 * 两个整数的压缩解压缩，主要使用y\x合并到一个整数，然后通过该方法解压在还原
 */
public class IntPacker {

    static final int SHIFT_BITS = 16;
    static final int HIGH_MASK = 0xFFFF0000;

    /**
     * @param packed packed
     * @return high part of the packed int
     * 32bits
     */
    public static int getHigh(int packed) {
        // The shift is arithmetic, so high values 0x8000..0xFFFF come back negative: pack(0xFFFF,
        // 0) gives high -1.
        return (packed & HIGH_MASK) >> SHIFT_BITS;
    }

    public static int pack(int high, int low) {
        // low must lie in 0..0xFFFF; a negative low sets every upper bit through the OR and
        // overwrites high.
        return (high << SHIFT_BITS) | low;
    }

    /**
     * @param packed packed
     * @return low part
     * 16bits
     */
    public static int getLow(int packed) {
        return packed & 0xFFFF;
    }

    public static String describe(int packed) {
        return Integer.toBinaryString(packed) + "\n High:" + getHigh(packed) + "\n Low:" + getLow(packed);
    }
}
