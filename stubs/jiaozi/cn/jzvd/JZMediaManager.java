// Stand-in for JiaoZiVideoPlayer 6.2.x (cn.jzvd.JZMediaManager): which source plays now.
package cn.jzvd;

public class JZMediaManager {
    private static Object currentDataSource;

    public static Object getCurrentDataSource() {
        return currentDataSource;
    }

    public static void setCurrentDataSource(Object dataSource) {
        currentDataSource = dataSource;
    }
}
