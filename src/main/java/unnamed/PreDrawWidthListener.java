/*
 * Copies the point image's width into the host before each draw; returning true lets the draw
 * proceed.
 */
package unnamed;

import android.view.ViewTreeObserver;

class PreDrawWidthListener implements ViewTreeObserver.OnPreDrawListener {
    final OperationBannerFragment host;

    PreDrawWidthListener(OperationBannerFragment fragment) {
        host = fragment;
    }

    @Override
    public boolean onPreDraw() {
        host.pointImageWidth = host.pointImage.getWidth();
        return true;
    }
}
