package net.csdn.roundview.core;

/**
 * Stand-in for RoundView (net.csdn.roundview): the rounding setters every round view offers. Radii
 * and widths are in dp.
 */
public interface RoundMethodInterface {

    void setRadius(float radius);

    /**
     * The four corners, clockwise from the top left: left is top-left, top is top-right, right is
     * bottom-right and bottom is bottom-left.
     */
    void setRadius(float radius_left, float radius_top, float radius_right, float radius_bottom);

    /** Both left corners. */
    void setRadiusLeft(float radius_left);

    /** Both right corners. */
    void setRadiusRight(float radius_right);

    /** Both top corners. */
    void setRadiusTop(float radius_top);

    /** Both bottom corners. */
    void setRadiusBottom(float radius_bottom);

    void setRadiusTopLeft(float radius_top_left);

    void setRadiusTopRight(float radius_top_right);

    void setRadiusBottomLeft(float radius_bottom_left);

    void setRadiusBottomRight(float radius_bottom_right);

    void setStrokeWidth(float stroke_width);

    void setStrokeColor(int stroke_color);

    void setStrokeWidthColor(float stroke_width, int stroke_color);
}
