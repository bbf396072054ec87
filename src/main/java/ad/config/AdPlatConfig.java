/*
 * Describes one ad platform entry inside a placement's distribution lists: which platform and ids
 * to use, its group, priority, share, timing, limits and price data. deepClone builds a separate
 * object field by field, so a caller can change the copy's numbers or replace its strings without
 * touching the original.
 */
package ad.config;

import gson.config.bean.local.VirIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdPlatConfig {
    //平台ID
    public int platId = 0;
    public int adzPlat = 0;
    //平台id集合
    public String adIdVals = "";
    //组id
    public int groupId = 1;
    //优先级
    public int priority = 0;
    //几率
    public double percent = 0;
    //间隔时间
    public double reqInter = 0;
    //广告平台显示间隔时间
    public double banShowTime = 0;
    //开屏视频播放时长
    public double vSplaShowTm = 0;
    //可点击区域合法性
    public int clickAreaLegal = 0;
    //同屏广告弹出数量
    public int doublePop = 0;
    //展示次数限制,//day,hour,min,count
    public String timesLimit = "0,0,0,0";
    //自定义关闭按钮位置
    public int clsbtnPosition = 0;
    //自定义关闭按钮尺寸
    public String clsbtnSize = "0,0";
    //广告平台返回的广告投放保证性
    public int ensure = 0;
    //最大请求失败次数
    public double maxReqFailTimes = 0;
    //重试间隔
    public double retryTimes = 0;
    //平台返回收益分成比例
    public int sharePercent;
    //Admob子渠道
    public int platType;
    //Admob虚拟ID
    public List<VirIds> admobPlatVirIds = Collections.synchronizedList(new ArrayList<>());
    // 轮询超时时间
    public int rotaTimeout = 0;
    //超时时间
    public int showOutTime = 2;

    //出价(美金)
    public double price = 0;
    //汇率（默认）
    public double rate = 7.15D;
    //货币类型
    public String currency = "USD";
    /**
     * w and h default to 0 and are carried over by deepClone like the other fields.
     */
    public int w;
    public int h;

    /**
     * Copies each field by hand, so any field added to the class must also be added here.
     * Otherwise the copy keeps its declared default whatever the source held, for instance groupId
     * 1, rate 7.15 or currency "USD". Strings are immutable, so sharing them between source and
     * copy is harmless.
     */
    public AdPlatConfig deepClone() {
        // The new object starts with every declared default, including its own empty
        // admobPlatVirIds list, which the addAll below fills.
        AdPlatConfig config = new AdPlatConfig();
        config.platId = this.platId;
        config.adzPlat = this.adzPlat;
        config.adIdVals = this.adIdVals;
        config.groupId = this.groupId;
        config.priority = this.priority;
        config.percent = this.percent;
        config.reqInter = this.reqInter;
        config.banShowTime = this.banShowTime;
        config.vSplaShowTm = this.vSplaShowTm;
        config.clickAreaLegal = this.clickAreaLegal;
        config.doublePop = this.doublePop;
        config.timesLimit = this.timesLimit;
        config.clsbtnPosition = this.clsbtnPosition;
        config.clsbtnSize = this.clsbtnSize;
        config.ensure = this.ensure;
        config.maxReqFailTimes = this.maxReqFailTimes;
        config.retryTimes = this.retryTimes;
        config.sharePercent = this.sharePercent;
        config.platType = this.platType;
        // The copy gets its own list with the same entries.
        config.admobPlatVirIds.addAll(admobPlatVirIds);
        config.rotaTimeout = this.rotaTimeout;
        config.showOutTime = this.showOutTime;
        config.price = this.price;
        config.rate = this.rate;
        config.currency = this.currency;
        config.w = this.w;
        config.h = this.h;
        return config;
    }


    /**
     * Lists only four fields, so two entries that differ only in, say, price print the same.
     */
    @Override
    public String toString() {
        return String.format("platId=%s, adIdVals=%s, percent=%s, priority=%s",
                platId, adIdVals, percent, priority);
    }
}
