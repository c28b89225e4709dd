package de.cytatra.solitaire.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays the frame animation set as its image, such as the medal animations.
 */
public class AnimatedImageView extends ImageView {

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restarts the animation from its first frame. An image that is not an AnimationDrawable is
     * left as it is.
     */
    public void playAnimation() {
        AnimationDrawable animation = getFrameAnimation();
        if (animation != null) {
            animation.stop();
            animation.start();
        }
    }

    public void stopAnimation() {
        AnimationDrawable animation = getFrameAnimation();
        if (animation != null) {
            animation.stop();
        }
    }

    private AnimationDrawable getFrameAnimation() {
        Drawable drawable = getDrawable();
        return drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }
}
