/*
 * Shows animated props on a GifImageView. processProps finds the props text in
 * ExpressionManager.emojiTexts, shows and starts the gif named at the same index in
 * ExpressionManager.gifNames, and hands a PropsAnimTask to TaskExecutor. That task later runs the
 * show methods on the UI thread; each one replaces the gif with a result drawable chosen by the
 * entity's number. The task then hides the view.
 */
package com.netease.vshow.android.love.effect;

import android.app.Activity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.love.entity.LoveExpressionEntity;
import com.netease.vshow.android.utils.Logger;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PropsEffectUtil {
        /**
         * Drawable names resolved with getIdentifier. showSaizi picks one by getNum(), so the
         * number must be 0 to 5; for example, 2 gives love_saizi3.
         */
        public static String[] saiziImages = new String[]{
                "love_saizi1",
                "love_saizi2",
                "love_saizi3",
                "love_saizi4",
                "love_saizi5",
                "love_saizi6"};

        /**
         * Used by showOne; the number must be 0 or 1.
         */
        public static String[] oneImages = new String[]{
                "love_one1",
                "love_one2"};

        /**
         * Used by showStone; the number must be 0 to 2.
         */
        public static String[] stoneImages = new String[]{
                "love_stone1",
                "love_stone2",
                "love_stone3"};

        /**
         * Used by showLight; the number must be 0 or 1.
         */
        public static String[] lightImages = new String[]{
                "love_light1",
                "love_light2"};

        /**
         * Used by showBallot; the number must be 0 to 4.
         */
        public static String[] ballotImages = new String[]{
                "love_ballot1",
                "love_ballot2",
                "love_ballot3",
                "love_ballot4",
                "love_ballot5"};

    /**
     * A null entity does nothing. The loop does not stop at a match, so every index whose text
     * equals the props starts its own gif and its own PropsAnimTask.
     */
    public static void processProps(final LoveExpressionEntity expressionEntity, final GifImageView gifImageView, final Activity activity) {
        Logger.logDebugWithTag("GifUtil","processPropsMsg..start.position:."+expressionEntity);
        if (expressionEntity != null) {
            String propsEntity = expressionEntity.getProps();
            int length = ExpressionManager.emojiTexts.length;
            for (int i = 0; i < length; i++) {
                Logger.logDebugWithTag("GifUtil","processPropsMsg..start.props->"+propsEntity+"  i->"+i+" mDescribtions->"+ExpressionManager.emojiTexts[i]);
                if (propsEntity.equals(ExpressionManager.emojiTexts[i])) {
                    String propsName = ExpressionManager.gifNames[i];
                    // Resolves the drawable id by name at run time from the app's package.
                    int drawableId = activity.getResources().getIdentifier(propsName, "drawable", activity.getPackageName());
                    try {
                        // If the drawable is not a GifDrawable, the cast throws. That exception,
                        // like any other here, is printed and logged, and no PropsAnimTask is
                        // started.
                        gifImageView.setImageResource(drawableId);
                        Logger.logDebugWithTag("GifUtil","processPropsMsg..start.props.equals:."+gifImageView);
                        ((GifDrawable)gifImageView.getDrawable()).start();
                        // Scheduled only after the gif has started, so the three-second wait in
                        // PropsAnimTask runs while the gif plays.
                        TaskExecutor.execute(new PropsAnimTask(activity,expressionEntity,gifImageView));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logDebugWithTag("GifUtil","processPropsMsg..Exception."+expressionEntity);
                    }
                }else {
                    Logger.logDebugWithTag("GifUtil","processPropsMsg..not equals props is "+expressionEntity.getProps());
                }
            }
        }
    }

    /**
     * Acts only when the props equals its string resource. The number indexes lightImages, so it
     * must be 0 or 1. ShowPropsTask calls this on the UI thread.
     */
    public static void showLight(LoveExpressionEntity expressionEntity, GifImageView gifImageView, Activity activity){
        Logger.logDebugWithTag("GifUtil","processPropsMsg..showLight.method"+expressionEntity);
        if (expressionEntity.getProps().equals(activity.getResources().getString(R.string.emote_danmaku_2))) {
            Logger.logDebugWithTag("GifUtil","processPropsMsg..showLight method in.expressionEntity.getNum()->"+expressionEntity.getNum());
            int num = expressionEntity.getNum();
            int lightId = activity.getResources().getIdentifier(lightImages[num], "drawable", activity.getPackageName());
            gifImageView.setImageResource(lightId);
        }
    }

    /**
     * Follows the same pattern as showLight, using oneImages and its own string resource.
     */
    public static void showOne(LoveExpressionEntity expressionEntity, GifImageView gifImageView, Activity activity){
        if (expressionEntity.getProps().equals(activity.getResources().getString(R.string.emote_danmaku_23))) {
            Logger.logDebugWithTag("GifUtil","processPropsMsg..showOne method in.expressionEntity.getNum()->"+expressionEntity.getNum());
            int num = expressionEntity.getNum();
            int oneId = activity.getResources().getIdentifier(oneImages[num], "drawable", activity.getPackageName());
            gifImageView.setImageResource(oneId);
        }
    }

    /**
     * Follows the same pattern with ballotImages; for example, number 4 shows love_ballot5.
     */
    public static void showBallot(LoveExpressionEntity expressionEntity, GifImageView gifImageView, Activity activity){
        if (expressionEntity.getProps().equals(activity.getResources().getString(R.string.emote_danmaku_39))) {
            Logger.logDebugWithTag("GifUtil","processPropsMsg..showBallot method in.expressionEntity.getNum()->"+expressionEntity.getNum());
            int num = expressionEntity.getNum();
            int ballotId = activity.getResources().getIdentifier(ballotImages[num], "drawable", activity.getPackageName());
            gifImageView.setImageResource(ballotId);
        }
    }

    /**
     * Follows the same pattern with saiziImages.
     */
    public static void showSaizi(LoveExpressionEntity expressionEntity, GifImageView gifImageView, Activity activity){
        if (expressionEntity.getProps().equals(activity.getResources().getString(R.string.emote_danmaku_25))) {
            Logger.logDebugWithTag("GifUtil","processPropsMsg..showSaizi method in.expressionEntity.getNum()->"+expressionEntity.getNum());
            int num = expressionEntity.getNum();
            int saiziId = activity.getResources().getIdentifier(saiziImages[num], "drawable", activity.getPackageName());
            gifImageView.setImageResource(saiziId);
        }
    }

    /**
     * Follows the same pattern with stoneImages; number 0 shows love_stone1.
     */
    public static void showStone(LoveExpressionEntity expressionEntity, GifImageView gifImageView, Activity activity){
        if (expressionEntity.getProps().equals(activity.getResources().getString(R.string.emote_danmaku_41))) {
            Logger.logDebugWithTag("GifUtil","processPropsMsg..showStone method in.expressionEntity.getNum()->"+expressionEntity.getNum());
            int num = expressionEntity.getNum();
            int stoneId = activity.getResources().getIdentifier(stoneImages[num], "drawable", activity.getPackageName());
            gifImageView.setImageResource(stoneId);
        }
    }
}
