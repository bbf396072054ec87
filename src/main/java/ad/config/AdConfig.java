/*
 * Holds the settings of one ad placement as public fields with preset defaults. The banner,
 * interstitial, share, splash and video settings classes extend it with their own fields and
 * constructors. It nests AdPlatConfig entries for platform distribution and BidPlatConfig entries
 * for bidding. Each list field is wrapped with Collections.synchronizedList, so a single add,
 * remove or get locks the list. Iterating a list while another thread may change it still needs a
 * synchronized block on that list.
 */
package ad.config;

import gson.config.bean.local.VirIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//广告配置基类
public class AdConfig {
    //媒体id
    public String appId = "";
    //广告位code
    public String adzCode = "";
    //广告位id
    public String adzId = "";
    //广告位类型
    public int adzType = -1;
    //广告渠道联盟类型
    public int adzUnionType = 0;
    //广告渠道联盟id
    public String adzUnionIdVals = "";
    //版本控制
    public int adzRefreshVer = 0;
    //广告大小
    public int adSize = 0;
    //接入形态
    public int acceptType = 0;
    //开屏跳过时间
    public double skipOutTime = 2;
    //广告请求超时时间
    public double reqOutTime = 8;
    //请求间隔时间
    public double spaceTime = 0;
    //延时时间
    public double delayTime = 0;
    //新用户保护时间
    public double dayDelayTime = 0;
    //优先级
    public int priority = -1;
    //广告平台请求间隔
    public double reqInterTime = 60;
    //广告次数限制，//day,hour,min,count
    public String timesLimit="0,0,0,0";
    //广告位所属广告屏蔽套餐
    public int setId = 0;
    //广告位所属广告流量组
    public int flowGroupId = 0;
    //轮询id
    public int rotaId = 0;
    //广告位保留字段
    public String adzReserved = "";
    //公版广告位套餐保留字段
    public String setReserved = "";
    //广告位流量组保留字段
    public String flowGroupReserved = "";
    //轮询保留字段
    public String rotaReserved = "";
    //自定义请求时机
    public int customReqTiming = 0;

    /**
     * Unlike most string fields here this has no initializer, so it is null until something sets
     * it.
     */
    public String amazonIds;
    //admob中介初始化开关
    public int admobMediationAutoInit;

    /**
     * Starts empty, and toString leaves it out.
     */
    public List<String> ecpmLevels = Collections.synchronizedList(new ArrayList<>());
    //联运广告分发
    public List<AdPlatConfig> adPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>());
    //外部广告分发
    public List<AdPlatConfig> outAdPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>());
    //Admob虚拟ID
    public List<VirIds> admobPlatVirIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Also null by default, not an empty string.
     */
    public String AdType;
    //刷新周期
    public double resetPeriod;
    //展示时间间隔时间
    public double timeLimit;
    //展示次数限制
    public int timesShow;
    //超时时间
    public double bidTimeOut = 10;
    //竞价中介id集合
    public List<BidPlatConfig> bidPlatVirIds =  Collections.synchronizedList(new ArrayList<>());
    //超时时间
    public int showOutTime = 2;


    /**
     * Prints only six fields. The distribution list is rendered by the list's own toString, which
     * calls AdPlatConfig.toString on each entry, so each entry shows only its platId, adIdVals,
     * percent and priority. spaceTime here is the AdConfig field, so for a BannerConfig this
     * prints the base value, not the subclass's 30.
     */
    @Override
    public String toString() {
        return String.format("adzCode=%s, adzId=%s, adzType=%s, adzUnionType=%s," +
                "spaceTime=%s,adPlatDistribConfigs=%s", adzCode, adzId, adzType, adzUnionType,
                spaceTime, adPlatDistribConfigs.toString());
    }
}
