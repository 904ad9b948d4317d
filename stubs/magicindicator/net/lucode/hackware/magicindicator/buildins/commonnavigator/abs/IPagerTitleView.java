// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator...abs.IPagerTitleView): one title; a/b(index, total) = selected/deselected, a/b(index, total,
// percent, leftToRight) = entering/leaving while the pager scrolls (the names the project calls).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void a(int index, int totalCount);

    void b(int index, int totalCount);

    void a(int index, int totalCount, float enterPercent, boolean leftToRight);

    void b(int index, int totalCount, float leavePercent, boolean leftToRight);
}
