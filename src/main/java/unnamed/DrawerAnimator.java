/*
 * Builds and caches drawer animations driven by a view's ScrollY. Opening scrolls the container
 * from its full height down to 0, and closing does the reverse; either can be chained with a
 * second view scrolled the other way. Each animator is made once on its first request and then
 * reused, so the views and heights passed on later calls are ignored. The attached listeners
 * switch visibility so that a view shows only while it is on screen.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class DrawerAnimator {

    static final TaggedLogger LOG = LoggerFactory2.getLogger(DrawerAnimator.class.getSimpleName());
    /**
     * Every animator in a set gets this duration, because AnimatorSet.setDuration applies to each
     * child.
     */
    private final int ANIMATION_DURATION_MS = 300;
    private Animator openAnim;
    private Animator closeAnim;
    private Animator openSet;
    private Animator closeSet;
    private Animator fadeOutAnim;
    private Animator fadeInAnim;
    private final String SCROLL_PROPERTY = "ScrollY";

    private Animator createOpenAnimator(final View view) {
        if (openAnim == null) {
            // The view stays hidden until the open animation starts, when OpenAnimatorListener
            // makes it visible.
            view.setVisibility(View.INVISIBLE);
            // The height is read at this point, and for a view not yet laid out it is 0, which
            // gives a 0 to 0 animation. Example: a height of 400 scrolls from 400 to 0 over 300
            // ms.
            openAnim = ObjectAnimator.ofInt(view, SCROLL_PROPERTY, view.getHeight(), 0);
            openAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            openAnim.setDuration(ANIMATION_DURATION_MS);
            openAnim.addListener(new OpenAnimatorListener(this, view));
        }
        return openAnim;
    }

    private Animator createCloseAnimator(View view) {
        if (closeAnim == null) {
            closeAnim = ObjectAnimator.ofInt(view, SCROLL_PROPERTY, 0, view.getHeight());
            closeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            closeAnim.setDuration(ANIMATION_DURATION_MS);
            closeAnim.addListener(new CloseAnimatorListener(this, view));
        }
        return closeAnim;
    }

    private Animator createFadeInAnimator(View view) {
        if (fadeInAnim == null) {
            view.setVisibility(View.INVISIBLE);
            // No interpolator or duration is set here. The set's duration governs it when
            // getCloseSetAnimator plays it.
            fadeInAnim = ObjectAnimator.ofInt(view, SCROLL_PROPERTY, view.getHeight(), 0);
            fadeInAnim.addListener(new FadeInAnimatorListener(this, view));
        }
        return fadeInAnim;
    }

    private Animator createFadeOutAnimator(View view) {
        if (fadeOutAnim == null) {
            fadeOutAnim = ObjectAnimator.ofInt(view, SCROLL_PROPERTY, 0, view.getHeight());
            fadeOutAnim.addListener(new FadeOutAnimatorListener(this, view));
        }
        return fadeOutAnim;
    }

    public Animator getOpenSetAnimator(View container, View tripInfoFlipper) {
        if (openSet == null) {
            Animator openAnim = createOpenAnimator(container);
            Animator fadeOutAnim;
            if (tripInfoFlipper != null) {
                fadeOutAnim = createFadeOutAnimator(tripInfoFlipper);
                // The flipper fades out first and then the container opens. At 300 ms per child,
                // the whole set takes 600 ms.
                openSet = new AnimatorSet();
                ((AnimatorSet) openSet).playSequentially(fadeOutAnim, openAnim);
                openSet.setDuration(ANIMATION_DURATION_MS);
            }
            // Without a flipper the set is just the open animator, and it stays that way even if
            // later calls pass a flipper.
            if (openSet == null) {
                openSet = openAnim;
            }
        }
        return openSet;
    }

    public Animator getCloseSetAnimator(View container, View tripInfoFlipper) {
        if (closeSet == null) {
            Animator closeAnim = createCloseAnimator(container);
            Animator fadeInAnim;
            if (tripInfoFlipper != null) {
                fadeInAnim = createFadeInAnimator(tripInfoFlipper);
                closeSet = new AnimatorSet();
                ((AnimatorSet) closeSet).playSequentially(closeAnim, fadeInAnim);
                closeSet.setDuration(ANIMATION_DURATION_MS);
            }
            if (closeSet == null) {
                closeSet = closeAnim;
            }
        }
        return closeSet;
    }
}
