// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator...model.PositionData): where a title sits; a, b, c, d = left, top, right, bottom, a() = width
// (the names the project calls).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int a;
    public int b;
    public int c;
    public int d;
    public int contentLeft;
    public int contentRight;

    public int a() {
        return c - a;
    }

    public int horizontalCenter() {
        return a + a() / 2;
    }
}
