// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator...abs.IPagerTitleView): one title; onSelected/onDeselected(index, total), and
// onEnter/onLeave(index, total, percent, leftToRight) while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
