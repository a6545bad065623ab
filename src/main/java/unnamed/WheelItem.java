package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One row of the feedback Wheel: its text drawn centred at centerX, baseline pixels below the
 * row's top y. Rows that lie wholly outside the canvas are not drawn.
 */
public class WheelItem {
    private final int width;
    private final int height;
    private final int x;
    private float y;
    private float centerX;
    private float baseline;
    private String text;
    private Paint paint;

    public WheelItem(int width, int height, int x) {
        this.width = width;
        this.height = height;
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getHeight() {
        return height;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setBaseline(float baseline) {
        this.baseline = baseline;
    }

    public void draw(Canvas canvas) {
        if (y + height < 0 || y > canvas.getHeight() || text == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(x, y, width - x, y + height);
        canvas.drawText(text, centerX, y + baseline, paint);
        canvas.restore();
    }
}
