/*
 * Draws a captcha bitmap on a gray background. Each character of the given text gets a random
 * color, weight and skew, sits at an evenly spaced x position and has a jittered baseline; random
 * noise lines are then drawn over the image. A lazily created shared instance holds one Random and
 * mutable drawing state (cursor, size, spacing, baseline). drawCaptcha resets that state on each
 * call and advanceCursor updates it per character, so all callers share it.
 */
package com.netease.vshow.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {

    private Random random;
    private int fontSize = 60;
    /**
     * Every drawCaptcha call overwrites charSpacing and baseY. yJitter bounds the random vertical
     * offset, and noiseLineCount sets how many lines are drawn.
     */
    private int imageWidth = 250, imageHeight = 100, charSpacing = 35, yJitter = 20, noiseStrength = 4, noiseLineCount = 5, baseY = 75;

    /**
     * 背景灰度值
     */
    private final int GRAY_LEVEL = 233 - 10;

    /**
     * 验证码宽度
     */
    private int captcahWidth;

    /**
     * 验证码高度
     */
    private int captchaHeight;

    private int currentX;
    private int currentY;

    private static CaptchaGenerator instance;

    private CaptchaGenerator() {
        this.random = new Random();
    }

    /**
     * 生成随机字体颜色
     */
    private int randomColor(int grayLevel) {
        // With grayLevel 1, as randomFullColor passes, each channel spans 0 to 255. A larger
        // divisor pulls channels toward black; for example, 2 gives 0 to 127.
        int r = random.nextInt(256) / grayLevel;
        int g = random.nextInt(256) / grayLevel;
        int b = random.nextInt(256) / grayLevel;
        return Color.rgb(r, g, b);
    }

    public static CaptchaGenerator getInstance(){

        // Not synchronized: the first caller to reach this check creates the instance.
        if (null == instance) {
            instance = new CaptchaGenerator();
        }

        return instance;
    }

    /**
     * 画噪点线
     */
    private void drawNoiseLine(int width, int height, Canvas g, Paint p) {
        int strokeWidth = 1;// 线宽
        int color = randomFullColor();
        // Both endpoints fall anywhere inside the width by height area, so lines can cross the
        // text.
        int x0 = random.nextInt(width);
        int y0 = random.nextInt(height);
        int x1 = random.nextInt(width);
        int y1 = random.nextInt(height);
        p.setStrokeWidth(strokeWidth);
        p.setColor(color);
        g.drawLine(x0, y0, x1, y1, p);
    }

    //绘当个随机字体样式(倾斜程度、颜色、细体还是粗体)
    private void applyRandomTextStyle(Paint p){

        int color = randomFullColor();
        p.setColor(color);
        p.setFakeBoldText(random.nextBoolean()); // true为粗体，false为非粗体

        //文字斜体
        float skew = random.nextInt(11)/10;

        skew = random.nextBoolean() ? skew : -skew;
        p.setTextSkewX(skew); //float类型参数，负数表示右斜，正数左斜
    }

    private int randomFullColor() {
        return randomColor(1);
    }

    private Bitmap drawCaptcha(String content, int captchaWidth, int captchaHeight, int charSpacing, int baseY){
        //第一个字符位置
        currentX = 0;
        this.captcahWidth = captchaWidth;
        this.captchaHeight = captchaHeight;
        this.charSpacing = charSpacing;
        this.baseY = baseY;

        // The bitmap is ARGB_8888 at the requested size. Zero or negative sizes make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(captcahWidth, captchaHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int gray = Color.rgb(GRAY_LEVEL, GRAY_LEVEL, GRAY_LEVEL);
        canvas.drawColor(gray);

        Paint p = new Paint();
        p.setTextSize(fontSize);

        for (int ii = 0; ii < content.length(); ii++) {
            applyRandomTextStyle(p);
            advanceCursor();
            // Example: with spacing 35 and five characters, x is 35, 70, 105, 140 and 175. Text is
            // not clipped or scaled, so a long string can run past the width.
            canvas.drawText(content.charAt(ii) + "", currentX, currentY, p);
        }

        for (int i = 0; i < noiseLineCount; i++) {
            // Noise uses the same Paint after the text loop, so lines lie on top of the
            // characters.
            drawNoiseLine(captcahWidth, captchaHeight, canvas, p);
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return bitmap;
    }

    //确定下一个字符的位置x、y
    private void advanceCursor() {
        currentX += charSpacing;
        // The baseline is baseY plus 0 to yJitter minus 1; with the defaults that is 75 to 94.
        currentY = baseY + random.nextInt(yJitter);
    }

    public Bitmap createCaptcha(String content, int captchaWidth, int captchaHeight, int charSpacing, int baseY){
        return drawCaptcha(content, captchaWidth, captchaHeight, charSpacing, baseY);
    }
}
