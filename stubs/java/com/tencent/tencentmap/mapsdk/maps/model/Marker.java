package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/**
 * Stand-in for the map SDK's Marker: an icon at a position, with its rotation, alpha, info window
 * state and a running animation; the map view draws it.
 */
public final class Marker extends MapOverlay {
    private MarkerOptions options;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float rotateAngle;
    private float alpha;
    private String title;
    private boolean clickable = true;
    private boolean infoWindowEnabled = true;
    private boolean infoWindowShown;
    private boolean naviState;
    private boolean fixingPointEnabled;
    private int fixingX;
    private int fixingY;
    private Animation animation;
    private AnimationListener animationListener;
    private FrameAnimator running;

    public Marker(MarkerOptions options, List<? super MapOverlay> owner, Runnable onChange) {
        super("marker", owner, onChange);
        apply(options);
    }

    private void apply(MarkerOptions o) {
        options = o;
        position = o.getPosition();
        icon = o.getIcon();
        anchorU = o.getAnchorU();
        anchorV = o.getAnchorV();
        rotateAngle = o.getRotateAngle();
        alpha = o.getAlpha();
        title = o.getTitle();
        visible = o.isVisible();
        zIndex = o.getZIndex();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        apply(options);
        changed();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        changed();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
        changed();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setInfoWindowEnable(boolean enabled) {
        infoWindowEnabled = enabled;
        if (!enabled) {
            hideInfoWindow();
        }
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnabled;
    }

    public void showInfoWindow() {
        if (infoWindowEnabled) {
            infoWindowShown = true;
            changed();
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public boolean isNaviState() {
        return naviState;
    }

    public void setNaviState(boolean naviState, boolean unused) {
        this.naviState = naviState;
    }

    /** With fixing enabled the marker stands at a fixed screen point instead of its position. */
    public void setFixingPointEnable(boolean enabled) {
        fixingPointEnabled = enabled;
        changed();
    }

    public boolean isFixingPointEnable() {
        return fixingPointEnabled;
    }

    public void setFixingPoint(int x, int y) {
        fixingX = x;
        fixingY = y;
        changed();
    }

    public int getFixingPointX() {
        return fixingX;
    }

    public int getFixingPointY() {
        return fixingY;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    /** Runs the animation set last on the main looper; the listener hears its start and end. */
    public boolean startAnimation() {
        final Animation anim = animation;
        if (anim == null) {
            return false;
        }
        if (running != null) {
            running.cancel();
        }
        anim.begin(this);
        running = new FrameAnimator(anim.duration, anim.interpolator, new FrameAnimator.Frame() {
            @Override
            public void onFrame(float fraction) {
                anim.apply(Marker.this, fraction);
            }

            @Override
            public void onEnd() {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
        running.start();
        return true;
    }

    @Override
    public void remove() {
        if (running != null) {
            running.cancel();
        }
        super.remove();
    }
}
