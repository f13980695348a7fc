/*
 * Picks one drawable at random from the set for animationType (1 flowers, 2 bubbles, 3 stars, 5
 * fireballs, 6 sparks) and builds an f object with it and 800L. It then makes the same chain of b,
 * c and a calls, and ends with a call carrying the origin. Any other type returns before anything
 * is created. The image arrays are static and shared, while each call makes its own Random.
 */
package com.studio.ptd.guiro;

import android.app.Activity;
import android.view.animation.AccelerateInterpolator;

import c.b.a.f;

import java.util.Random;

public class AnimationLauncher {
    /**
     * Eight flower images. nextInt(flowerIds.length) picks 0..7, so entries can be added or
     * removed without touching the switch.
     */
    private static final int flowerIds[] = {R.drawable.flower_1,
                                    R.drawable.flower_2,
                                    R.drawable.flower_3,
                                    R.drawable.flower_4,
                                    R.drawable.flower_5,
                                    R.drawable.flower_6,
                                    R.drawable.flower_7,
                                    R.drawable.flower_8
                                 };

    private static final int starIds[] = {R.drawable.star_blue,
                                    R.drawable.star_green,
                                    R.drawable.star_orange,
                                    R.drawable.star_pink,
                                    R.drawable.star_purple,
                                    R.drawable.star_red,
                                    R.drawable.star_yellow
                                 };

    private static final int bubbleIds[] = {R.drawable.bubble_1,
                                    R.drawable.bubble_2,
                                    R.drawable.bubble_3,
                                    R.drawable.bubble_4,
                                    R.drawable.bubble_5,
                                    R.drawable.bubble_6
    };

    private static final int fireballIds[] = {
                                    R.drawable.fireball_1,
                                    R.drawable.fireball_2,
                                    R.drawable.fireball_3,
                                    R.drawable.fireball_4
    };

    private static final int sparkIds[] = {
            R.drawable.spark_1,
            R.drawable.spark_2,
            R.drawable.spark_3,
            R.drawable.spark_4,
            R.drawable.spark_5,
            R.drawable.spark_6,
            R.drawable.spark_7,
            R.drawable.spark_8
    };

    /**
     * animationType uses the keys that SettingActivity stores, and originX and originY are passed
     * unchanged to the final a call.
     */
    public static void playAnimation(Activity activity, int animationType, int originX, int originY) {
        f explosion;

        switch (animationType) {
            case 1: {
                // Each call picks one flower at random.
                int index = new Random().nextInt(flowerIds.length);
                // Cases 1 to 3 differ only in which array supplies the image; every other argument
                // is the same.
                explosion = new f(activity, 2,
                        flowerIds[index], 800L);
                explosion.b(0.7f, 1.3f);
                explosion.c(0.08f, 0.15f);
                explosion.a(90.0f, 180.0f);
                explosion.a(200L, new AccelerateInterpolator());
                break;
            }
            case 2: {
                int index = new Random().nextInt(bubbleIds.length);
                explosion = new f(activity, 2,
                        bubbleIds[index], 800L);
                explosion.b(0.7f, 1.3f);
                explosion.c(0.08f, 0.15f);
                explosion.a(90.0f, 180.0f);
                explosion.a(200L, new AccelerateInterpolator());
                break;
            }
            case 3: {
                int index = new Random().nextInt(starIds.length);
                explosion = new f(activity, 2,
                        starIds[index], 800L);
                explosion.b(0.7f, 1.3f);
                explosion.c(0.08f, 0.15f);
                explosion.a(90.0f, 180.0f);
                explosion.a(200L, new AccelerateInterpolator());
                break;
            }
            case 5: {
                int index = new Random().nextInt(fireballIds.length);
                explosion = new f(activity, 1,
                        fireballIds[index], 800L);
                explosion.b(0.7f, 1.3f);
                explosion.c(0.08f, 0.15f);
                // Only type 5 passes 0.0f, 0.0f here and 1 to the constructor; type 6 passes 3 to
                // the constructor.
                explosion.a(0.0f, 0.0f);
                explosion.a(200L, new AccelerateInterpolator());
                break;
            }
            case 6: {
                int index = new Random().nextInt(sparkIds.length);
                explosion = new f(activity, 3,
                        sparkIds[index], 800L);
                explosion.b(0.7f, 1.3f);
                explosion.c(0.08f, 0.15f);
                explosion.a(90.0f, 180.0f);
                explosion.a(200L, new AccelerateInterpolator());
                break;
            }
            default:
                // Type 4, which is stored when animation is switched off, ends here along with any
                // unknown value, so nothing is created or shown.
                return;
        }

        // Every path that reaches this line has assigned explosion in its case; the 80 is the same
        // for all types.
        explosion.a(originX, originY, 80);
    }
}
