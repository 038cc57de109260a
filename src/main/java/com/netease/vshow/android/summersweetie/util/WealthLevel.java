/*
 * Lists wealth levels 0 to 128, each with a long threshold, plus LVMAX. getWealthIconId resolves a
 * level number to its drawable icon.
 */
package com.netease.vshow.android.summersweetie.util;

import android.content.Context;

public enum WealthLevel {
    /**
     * Thresholds rise strictly with level. The first steps are 30, 150 and 900. Later, each of
     * LV21 to LV29 is 70000 above the previous level, each of LV51 to LV59 is 120000 above, and
     * each of LV78 to LV96 is 10000000 above.
     */
    LV0(0, 0L),
    LV1(1, 30L),
    LV2(2, 180L),
    LV3(3, 1080L),
    LV4(4, 2400L),
    LV5(5, 4100L),
    LV6(6, 5800L),
    LV7(7, 7900L),
    LV8(8, 10200L),
    LV9(9, 12700L),
    LV10(10, 15700L),
    LV11(11, 21700L),
    LV12(12, 33700L),
    LV13(13, 51700L),
    LV14(14, 75700L),
    LV15(15, 105700L),
    LV16(16, 141700L),
    LV17(17, 183700L),
    LV18(18, 231700L),
    LV19(19, 285700L),
    LV20(20, 345700L),
    LV21(21, 415700L),
    LV22(22, 485700L),
    LV23(23, 555700L),
    LV24(24, 625700L),
    LV25(25, 695700L),
    LV26(26, 765700L),
    LV27(27, 835700L),
    LV28(28, 905700L),
    LV29(29, 975700L),
    LV30(30, 1055700L),
    LV31(31, 1135700L),
    LV32(32, 1215700L),
    LV33(33, 1295700L),
    LV34(34, 1375700L),
    LV35(35, 1455700L),
    LV36(36, 1535700L),
    LV37(37, 1615700L),
    LV38(38, 1695700L),
    LV39(39, 1775700L),
    LV40(40, 1865700L),
    LV41(41, 1955700L),
    LV42(42, 2045700L),
    LV43(43, 2135700L),
    LV44(44, 2225700L),
    LV45(45, 2315700L),
    LV46(46, 2405700L),
    LV47(47, 2495700L),
    LV48(48, 2585700L),
    LV49(49, 2675700L),
    LV50(50, 2775700L),
    LV51(51, 2895700L),
    LV52(52, 3015700L),
    LV53(53, 3135700L),
    LV54(54, 3255700L),
    LV55(55, 3375700L),
    LV56(56, 3495700L),
    LV57(57, 3615700L),
    LV58(58, 3735700L),
    LV59(59, 3855700L),
    LV60(60, 3995700L),
    LV61(61, 4135700L),
    LV62(62, 4275700L),
    LV63(63, 4415700L),
    LV64(64, 4555700L),
    LV65(65, 4695700L),
    LV66(66, 4835700L),
    LV67(67, 4975700L),
    LV68(68, 5115700L),
    LV69(69, 5255700L),
    LV70(70, 5415700L),
    LV71(71, 6015700L),
    LV72(72, 6815700L),
    LV73(73, 8015700L),
    LV74(74, 9815700L),
    LV75(75, 12315700L),
    LV76(76, 17315700L),
    LV77(77, 24815700L),
    LV78(78, 34815700L),
    LV79(79, 44815700L),
    LV80(80, 54815700L),
    LV81(81, 64815700L),
    LV82(82, 74815700L),
    LV83(83, 84815700L),
    LV84(84, 94815700L),
    LV85(85, 104815700L),
    LV86(86, 114815700L),
    LV87(87, 124815700L),
    LV88(88, 134815700L),
    LV89(89, 144815700L),
    LV90(90, 154815700L),
    LV91(91, 164815700L),
    LV92(92, 174815700L),
    LV93(93, 184815700L),
    LV94(94, 194815700L),
    LV95(95, 204815700L),
    LV96(96, 214815700L),
    LV97(97, 226815700L),
    LV98(98, 238815700L),
    LV99(99, 250815700L),
    LV100(100, 262815700L),
    LV101(101, 274815700L),
    LV102(102, 286815700L),
    LV103(103, 298815700L),
    LV104(104, 310815700L),
    LV105(105, 322815700L),
    LV106(106, 334815700L),
    LV107(107, 346815700L),
    LV108(108, 358815700L),
    LV109(109, 370815700L),
    LV110(110, 382815700L),
    LV111(111, 394815700L),
    LV112(112, 406815700L),
    LV113(113, 421815700L),
    LV114(114, 436815700L),
    LV115(115, 451815700L),
    LV116(116, 466815700L),
    LV117(117, 481815700L),
    LV118(118, 496815700L),
    LV119(119, 511815700L),
    LV120(120, 526815700L),
    LV121(121, 546815700L),
    LV122(122, 566815700L),
    LV123(123, 586815700L),
    LV124(124, 606815700L),
    LV125(125, 626815700L),
    LV126(126, 646815700L),
    LV127(127, 666815700L),
    LV128(128, 686815700L),
    /**
     * LVMAX uses level 999 and Long.MAX_VALUE, so no long value is greater than its threshold.
     */
    LVMAX(999, 9223372036854775807L);

    /**
     * level matches the number in the constant's name, except for LVMAX.
     */
    private int level;
    private long threshold;

    private WealthLevel(int i, long l) {
        level = i;
        threshold = l;
    }

    /**
     * Looks up a drawable named wealth followed by i in the app's package; for example, i = 7
     * looks up wealth7.
     */
    public static final int getWealthIconId(Context context, int i) {
        int j = context.getResources().getIdentifier((new StringBuilder()).append("wealth").append
                (i).toString(), "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, and the fixed fallback id is
        // used then.
        if(j<=0)
        {
            j = 0x7f020939;
        }
        return j;
    }

}
