/*
 * Produces a heavily blurred ARGB copy of a bitmap. blurBitmap reads the pixels into an int array
 * and runs pairs of one-dimensional passes, swapping two buffers between them. Each pass writes
 * its result transposed, so the second pass of a pair works along the other axis and restores
 * row-major order. Box passes average a window of 2r+1 pixels with a running sum. Triangle passes
 * mix each pixel with its two row neighbours, weighted by the fractional part of the radius.
 */
package com.huawei.musiclogic.tools.image;

import android.graphics.Bitmap;

public final class BitmapBlur {

    // Box blur along each row; the result is written transposed into output.
    private static void boxBlurPass(
            final int[] input, final int[] output, int iw, int ih, float fr) {
        final int w = iw;
        final int h = ih;
        final int end = iw - 1;
        final int r = (int) fr;
        final int dv = r + r + 1;
        // mult[s] = s / dv replaces a division per channel per pixel. A channel sum is at most 255
        // * dv, below the table size 256 * dv. For r = 100, dv is 201, the table has 51456 entries
        // and the largest sum is 51255.
        final int[] mult = new int[256 * dv];
        for (int j = 0; j < mult.length; j++) {
            mult[j] = j / dv;
        }

        for (int y = 0; y < h; y++) {
            final int yi2 = y * w;

            int f = 0;
            int fRed = 0;
            int fg = 0;
            int fb = 0;

            int xo;
            int xc;

            // Primes the window for x = 0. Indices are clamped, so the r positions left of the
            // edge each count the first pixel again.
            for (int x = -r; x <= r; x++) {
                final int rgb = input[clamp(x, 0, end) + yi2];

                f += (rgb >> 24) & 0xFF;
                fRed += (rgb >> 16) & 0xFF;
                fg += (rgb >> 8) & 0xFF;
                fb += rgb & 0xFF;
            }

            // Pixel (x, y) is written at x * h + y, which is the transposed layout.
            xo = y;

            for (int x = 0; x < w; x++) {
                output[xo] =
                        (mult[f] << 24)
                                | (mult[fRed] << 16)
                                | (mult[fg] << 8)
                                | mult[fb];

                // Slides the window: adds the pixel at x + r + 1 (clamped to end) and removes the
                // one at x - r (clamped to 0), so the sums are ready for x + 1.
                xc = x + r + 1 > end ? end : x + r + 1;

                xc += yi2;

                final int op = input[xc];

                xc = x - r < 0 ? 0 : x - r;

                final int ol = input[xc + yi2];

                // Alpha is shifted down before masking because masking in place would give a
                // negative int. The other channels subtract masked values and then shift, which is
                // exact since the difference is a multiple of the shift and the shift keeps the
                // sign.
                f += ((op >> 24) & 0x000000FF) - ((ol >> 24) & 0x000000FF);
                fRed += (((op & 0x00FF0000) - (ol & 0x00FF0000)) >> 16);
                fg += (((op & 0x0000FF00) - (ol & 0x0000FF00)) >> 8);
                fb += (((op & 0x000000FF) - (ol & 0x000000FF)));

                xo += h;
            }
        }
    }

    // Blends each pixel with its neighbours by the fractional part of the radius; written transposed.
    private static void triangleBlurPass(
            final int[] src, final int[] dst, final int width, final int height, float fradius) {
        // r is the whole part of the radius and rf the fraction.
        final int r = (int) fradius;
        final float rf = fradius - r;

        // The neighbour weights rf, 1 and rf add up to 1 + 2rf, and ri rescales by that. For the
        // radius 100 used by blurBitmap, rf is 0 and ri is 1, so interior pixels keep their
        // channel values and the pass only transposes.
        float ri = 1.0f / (1.0f + (2.0f * rf));

        for (int y = 0; y < height; y++) {
            final int yi = y * width;
            final int end = width - 1;
            int iter = y;

            // The first and last pixel of each row have only one neighbour, so they are copied
            // unchanged.
            dst[iter] = src[yi];
            iter += height;

            for (int x = 1; x < (width - 1); x++) {
                final int p = x + yi;

                final int l = src[p - 1];
                final int c = src[p];
                final int r1 = src[p + 1];

                // Each channel stays at most 255 after scaling by ri, so OR-ing the channels
                // together does not spill into a neighbouring channel.
                int lightness = ((int) (((r1 & 0xFF) + (l & 0xFF)) * rf) + (c & 0xFF));
                lightness = (int) (lightness * ri);

                int lightnessG = ((int) ((((l >> 8) & 0xFF) + ((r1 >> 8) & 0xFF)) * rf) + ((c >> 8) & 0xFF));
                lightnessG = (int) (lightnessG * ri);

                int lightnessR = ((int) ((((l >> 16) & 0xFF) + ((r1 >> 16) & 0xFF)) * rf) + ((c >> 16) & 0xFF));
                lightnessR = (int) (lightnessR * ri);

                int lightnessA = ((int) ((((l >> 24) & 0xFF) + ((r1 >> 24) & 0xFF)) * rf) + ((c >> 24) & 0xFF));
                lightnessA = (int) (lightnessA * ri);

                dst[iter] = lightness
                        | (lightnessA << 24)
                        | (lightnessR << 16)
                        | (lightnessG << 8);

                iter += height;
            }

            dst[iter] = src[yi + end];
        }
    }

    private static int clamp(int x, int a, int b) {
        if (x < a) {
            return a;
        } else if (x > b) {
            return b;
        } else {
            return x;
        }
    }

    /**
     * @param original origin bitmap
     * @return blurred copy of the bitmap
     */
    public static Bitmap blurBitmap(Bitmap original) {

        int w = original.getWidth();
        int h = original.getHeight();

        int[] currentPixels = new int[w * h];

        // Two w * h int buffers and the output bitmap are allocated here. An OutOfMemoryError
        // reaches the caller.
        try {
            int[] backBuffer = new int[w * h];
            Bitmap outputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            original.getPixels(currentPixels, 0, w, 0, 0, w, h);
            int passes = 1;
            for (int i = 0; i < passes; i++) {
                // blur resulting pixels in currentPixels into backBuffer
                boxBlurPass(currentPixels, backBuffer, w, h, 100);
                // put blurred back into currentPixels
                boxBlurPass(backBuffer, currentPixels, h, w, 100);
            }
            triangleBlurPass(currentPixels, backBuffer, w, h, 100);
            triangleBlurPass(backBuffer, currentPixels, h, w, 100);

            // Four transposing passes have run, so currentPixels is back in w-wide row order.
            outputBitmap.setPixels(currentPixels, 0, w, 0, 0, w, h);
            return outputBitmap;
        } catch (OutOfMemoryError e) {
            throw e;
        }
    }
}
