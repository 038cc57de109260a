/*
 * Computes the hash in one pass: full four-character blocks are mixed into h1, the one to three
 * leftover characters are mixed in by a fall-through switch, and a final avalanche spreads the
 * bits.
 */
package com.netease.vshow.android.utils;

/**
 * MurmurHash3 (x86, 32 bit) over the characters of a string, each taken as one byte.
 */
public class HashUtils {

	/**
	 * Hashes length characters of data starting at offset with the given seed.
	 */
	public static int murmurHash3(String data, int offset, int length, int seed) {
		final int c1 = 0xcc9e2d51;
		final int c2 = 0x1b873593;
		int h1 = seed;
		// Clears the low two bits of length: a length of 10 gives a block end at offset + 8,
		// leaving 2 tail characters.
		int roundedEnd = offset + (length & 0xfffffffc);
		for (int i = offset; i < roundedEnd; i += 4) {
			int k1 = (data.charAt(i) & 0xff) | ((data.charAt(i + 1) & 0xff) << 8)
					| ((data.charAt(i + 2) & 0xff) << 16) | (data.charAt(i + 3) << 24);
			k1 *= c1;
			k1 = Integer.rotateLeft(k1, 15);
			k1 *= c2;
			h1 ^= k1;
			h1 = Integer.rotateLeft(h1, 13);
			h1 = h1 * 5 + 0xe6546b64;
		}
		int k1 = 0;
		// The cases fall through: a 3-character tail sets bits 16-23, then 8-15, then 0-7, before
		// one mix.
		switch (length & 0x03) {
		case 3:
			k1 = (data.charAt(roundedEnd + 2) & 0xff) << 16;
		case 2:
			k1 |= (data.charAt(roundedEnd + 1) & 0xff) << 8;
		case 1:
			k1 |= (data.charAt(roundedEnd) & 0xff);
			k1 *= c1;
			k1 = Integer.rotateLeft(k1, 15);
			k1 *= c2;
			h1 ^= k1;
		default:
			break;
		}
		// The character count, not a byte count, enters the finalization.
		h1 ^= length;
		h1 ^= h1 >>> 16;
		h1 *= 0x85ebca6b;
		h1 ^= h1 >>> 13;
		h1 *= 0xc2b2ae35;
		h1 ^= h1 >>> 16;
		return h1;
	}
}
