/*
 * Enlarges hitView's touch target by expandPercent of its own width and height, and installs the
 * enlarged rectangle as a TouchDelegate on delegateView. The bounds are read from getHitRect, in
 * the parent's coordinates, at the moment run executes.
 */
package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
    final View hitView;
    final int expandPercent;
    final View delegateView;

    TouchAreaExpander(View hitView, int expandPercent, View delegateView) {
        this.hitView = hitView;
        this.expandPercent = expandPercent;
        this.delegateView = delegateView;
    }

    @Override
    public void run() {
        Rect hitRect = new Rect();

        hitView.getHitRect(hitRect);
        int viewHeight = Math.abs(hitRect.left - hitRect.right);
        int viewVetical = Math.abs(hitRect.bottom - hitRect.top);
        // The growth is rounded, then halved with integer division and split across both sides.
        // For 100 px at 50%, x = 25, giving a width of 150. For 50 px at 15%, 7.5 rounds to 8 and
        // halves to 4.
        int x = Math.round((float) viewHeight * expandPercent / 100) / 2;
        int y = Math.round((float) viewVetical * expandPercent / 100) / 2;
        hitRect.left -= x;
        hitRect.right += x;
        hitRect.top -= y;
        hitRect.bottom += y;
        delegateView.setTouchDelegate(new TouchDelegate(hitRect, hitView));
    }
}
