/*
 * Creates a cloud at x 16 with one of seven random sizes and a random height; a negative xVelocity
 * and a zero yVelocity give it a leftward drift.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Cloud {
    public float xVelocity = -0.6f;
    public float yVelocity = 0f;
    public Rectangle rect;
    public int size;

    public Cloud() {
        float x = 16f, y = 0f, w = 0f, h = 0f;
        Random rand = new Random();
        size = rand.nextInt(7);

        // y is the cloud's vertical center, in the range [0, 9); the rectangle later subtracts
        // half the height from it.
        y = rand.nextFloat() * 9f;

        switch (size) {
            case 0:
                w = 226f;
                h = 151f;
                break;
            case 1:
                w = 317f;
                h = 264f;
                break;
            case 2:
                w = 529f;
                h = 405f;
                break;
            case 3:
                w = 354f;
                h = 276f;
                break;
            case 4:
                w = 420f;
                h = 387f;
                break;
            case 5:
                w = 689f;
                h = 474f;
                break;
            case 6:
                w = 868f;
                h = 590f;
                break;
        }

        // pixel sizes to world units
        w /= 160f;
        // Example: size 0 becomes 226 / 160 = 1.4125 wide by 151 / 160 = 0.94375 high.
        h /= 160f;

        rect = new Rectangle(x, y - h / 2f, w, h);
    }
}
