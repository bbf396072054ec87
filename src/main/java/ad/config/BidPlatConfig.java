/*
 * Describes one bidding platform entry as held in AdConfig.bidPlatVirIds: platform, ad ids, type,
 * rate, floor price, timeout, limits and request interval. Rate and floor price are kept as
 * strings ("7.15" and "0" by default), so they must be parsed before any arithmetic.
 */
package ad.config;

import gson.config.bean.local.VirIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BidPlatConfig {

    //平台ID
    public int platformId = 0;

    public int adzPlat = 0;
    //平台id集合
    public String adIdVals = "";
    //平台子类型
    public int adzType = -1;
    //视频插全分
    public boolean isVideoInter = false;
    //汇率
    public String rate = "7.15";
    //底价
    public String floorPrice = "0";
    //超时时间
    public int showTimeOut = 2;
    //广告平台返回收益分成比例
    public int sharePercent;
    //素材类型
    public int materialType;
    //Admob子渠道
    public int platType;
    //Admob虚拟ID
    public List<VirIds> platVirIds = Collections.synchronizedList(new ArrayList<>());
    //广告次数限制，//day,hour,min,count
    public String timesLimit = "0,0,0,0";
    // openRtb配置类型
    public int openRtb;
    //竞价中介请求时间间隔
    public double reqInter = 0;
    /**
     * Prints four fields; rate, floor price and timeouts are omitted.
     */
    @Override
    public String toString() {
        return String.format("platformId=%s, adIdVals=%s, adzType=%s, timesLimit=%s",
                platformId, adIdVals, adzType, timesLimit);
    }
}
