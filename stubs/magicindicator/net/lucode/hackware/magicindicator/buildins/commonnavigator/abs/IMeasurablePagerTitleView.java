// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator...abs.IMeasurablePagerTitleView): a title that tells where its content is drawn.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
