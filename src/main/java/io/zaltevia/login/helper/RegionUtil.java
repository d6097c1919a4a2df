/*
 * Keeps one static, process-wide catalogue of Region entries, built and sorted once when the class
 * is first loaded, plus one remembered current selection. The static initializer appends every
 * entry and then orders the list by pinyinInitials, breaking ties by areaCode, so every lookup and
 * the list returned by getRegionList see that sorted order. getDefaultSelectedRegion picks a
 * region flagged isDomestic the first time it finds no cached choice and stores it in
 * mCurrentRegion. onRegionSelected overwrites that stored choice, so later defaults return
 * whatever was last selected. getRegionByName scans the same sorted list for an exact name match.
 */
package io.zaltevia.login.helper;

import android.text.TextUtils;

import io.zaltevia.login.model.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Has only static members, so all callers share the same list and the same current selection for
 * the life of the process.
 */
public class RegionUtil {
    /**
     * Filled and sorted only inside the static initializer below; its order after that block is
     * the order callers iterate, display and search.
     */
    private static final List<Region> sRegions = new ArrayList<>();

    /**
     * Null until getDefaultSelectedRegion finds a domestic entry or onRegionSelected stores a
     * region; once non-null it is returned as the default without rescanning.
     */
    private static Region mCurrentRegion = null;

    static {
        // Entries are appended in the order written here, but the sort at the end of this block
        // decides the final order, so a new entry can be added anywhere in this run.
        sRegions.add(new Region("安道尔", "+376", "ADE", false));
        sRegions.add(new Region("奥地利", "+43", "ADL", false));
        sRegions.add(new Region("澳大利亚", "+61", "ADLY", false));
        sRegions.add(new Region("阿尔巴尼亚", "+355", "AEBNY", false));
        sRegions.add(new Region("阿尔及利亚", "+213", "AEJLY", false));
        sRegions.add(new Region("爱尔兰", "+353", "AEL", false));
        sRegions.add(new Region("阿富汗", "+93", "AFH", false));
        sRegions.add(new Region("安圭拉", "+1264", "AGL", false));
        sRegions.add(new Region("安哥拉", "+244", "AGL", false));
        sRegions.add(new Region("阿根廷", "+54", "AGT", false));
        sRegions.add(new Region("埃及", "+20", "AJ", false));
        sRegions.add(new Region("阿鲁巴", "+297", "ALB", false));
        sRegions.add(new Region("阿拉伯撒哈拉民主共和国", "+210", "ALBSHLMZGHG", false));
        sRegions.add(new Region("阿联酋", "+971", "ALQ", false));
        sRegions.add(new Region("阿曼", "+968", "AM", false));
        sRegions.add(new Region("阿塞拜疆", "+994", "ASBJ", false));
        sRegions.add(new Region("埃塞俄比亚", "+251", "ASEBY", false));
        sRegions.add(new Region("爱沙尼亚", "+372", "ASNY", false));
        sRegions.add(new Region("阿森松岛", "+247", "ASSD", false));
        sRegions.add(new Region("安提瓜和巴布达", "+1268", "ATGHBBD", false));
        sRegions.add(new Region("巴巴多斯", "+1246", "BBDS", false));
        sRegions.add(new Region("巴布亚新几内亚", "+675", "BBYXJNY", false));
        sRegions.add(new Region("博茨瓦纳", "+267", "BCWN", false));
        sRegions.add(new Region("冰岛", "+354", "BD", false));
        sRegions.add(new Region("不丹", "+975", "BD", false));
        sRegions.add(new Region("波多黎各", "+1787", "BDLG", false));
        // Same name as the entry above with a different area code; getRegionByName returns only
        // whichever of the two comes first after sorting.
        sRegions.add(new Region("波多黎各", "+1939", "BDLG", false));
        sRegions.add(new Region("白俄罗斯", "+375", "BELS", false));
        sRegions.add(new Region("巴哈马", "+1242", "BHM", false));
        sRegions.add(new Region("保加利亚", "+359", "BJLY", false));
        sRegions.add(new Region("布基纳法索", "+226", "BJNFS", false));
        sRegions.add(new Region("巴基斯坦", "+92", "BJST", false));
        sRegions.add(new Region("波兰", "+48", "BL", false));
        sRegions.add(new Region("巴林", "+973", "BL", false));
        sRegions.add(new Region("布隆迪", "+257", "BLD", false));
        sRegions.add(new Region("巴拉圭", "+595", "BLG", false));
        sRegions.add(new Region("比利时", "+32", "BLS", false));
        sRegions.add(new Region("巴勒斯坦", "+970", "BLST", false));
        sRegions.add(new Region("玻利维亚", "+591", "BLWY", false));
        sRegions.add(new Region("伯利兹", "+501", "BLZ", false));
        sRegions.add(new Region("百慕大", "+1441", "BMD", false));
        sRegions.add(new Region("北马里亚纳群岛", "+1670", "BMLYNQD", false));
        sRegions.add(new Region("贝宁", "+229", "BN", false));
        sRegions.add(new Region("巴拿马", "+507", "BNM", false));
        sRegions.add(new Region("波斯尼亚和黑塞哥维那", "+387", "BSNYHHSGWN", false));
        sRegions.add(new Region("巴西", "+55", "BX", false));
        sRegions.add(new Region("赤道几内亚", "+240", "CDJNY", false));
        sRegions.add(new Region("朝鲜", "+850", "CX", false));
        sRegions.add(new Region("东帝汶", "+670", "DDW", false));
        sRegions.add(new Region("多哥", "+228", "DG", false));
        sRegions.add(new Region("德国", "+49", "DG", false));
        sRegions.add(new Region("迪戈加西亚岛", "+246", "DGJXYD", false));
        sRegions.add(new Region("韩国", "+82", "HG", false));
        sRegions.add(new Region("丹麦", "+45", "DM", false));
        sRegions.add(new Region("多米尼加", "+1809", "DMNJ", false));
        sRegions.add(new Region("多米尼克", "+1767", "DMNK", false));
        sRegions.add(new Region("厄瓜多尔", "+593", "EGDE", false));
        sRegions.add(new Region("俄罗斯", "+7", "ELS", false));
        sRegions.add(new Region("厄立特里亚", "+291", "ELTLY", false));
        sRegions.add(new Region("梵蒂冈", "+379", "FDG", false));
        sRegions.add(new Region("佛得角", "+238", "FDJ", false));
        sRegions.add(new Region("法国", "+33", "FG", false));
        sRegions.add(new Region("斐济", "+679", "FJ", false));
        sRegions.add(new Region("福克兰群岛", "+500", "FKLQD", false));
        sRegions.add(new Region("芬兰", "+358", "FL", false));
        sRegions.add(new Region("菲律宾", "+63", "FLB", false));
        sRegions.add(new Region("法罗群岛", "+298", "FLQD", false));
        sRegions.add(new Region("法属波利尼西亚", "+689", "FSBLNXY", false));
        sRegions.add(new Region("法属圭亚那", "+594", "FSGYN", false));
        sRegions.add(new Region("古巴", "+53", "GB", false));
        sRegions.add(new Region("冈比亚", "+220", "GBY", false));
        sRegions.add(new Region("关岛", "+1671", "GD", false));
        sRegions.add(new Region("瓜德罗普", "+590", "GDLP", false));
        sRegions.add(new Region("刚果（布）", "+242", "GGB", false));
        sRegions.add(new Region("刚果（金）", "+243", "GGJ", false));
        sRegions.add(new Region("哥伦比亚", "+57", "GLBY", false));
        sRegions.add(new Region("格鲁吉亚", "+995", "GLJY", false));
        sRegions.add(new Region("格陵兰", "+299", "GLL", false));
        sRegions.add(new Region("格林纳达", "+1473", "GLND", false));
        sRegions.add(new Region("哥斯达黎加", "+506", "GSDLJ", false));
        sRegions.add(new Region("圭亚那", "+592", "GYN", false));
        sRegions.add(new Region("海地", "+509", "HD", false));
        sRegions.add(new Region("洪都拉斯", "+504", "HDLS", false));
        sRegions.add(new Region("荷兰", "+31", "HL", false));
        sRegions.add(new Region("黑山", "+382", "HS", false));
        sRegions.add(new Region("哈萨克斯坦", "+7", "HSKST", false));
        sRegions.add(new Region("荷属圣马丁", "+1721", "HSSMD", false));
        sRegions.add(new Region("津巴布韦", "+263", "JBBW", false));
        sRegions.add(new Region("吉布提", "+253", "JBT", false));
        sRegions.add(new Region("吉尔吉斯斯坦", "+996", "JEJSST", false));
        sRegions.add(new Region("捷克", "+420", "JK", false));
        sRegions.add(new Region("基里巴斯，吉尔伯特群岛", "+686", "JLBSJEBTQD", false));
        sRegions.add(new Region("加纳", "+233", "JN", false));
        // Shares the area code "+1" with another entry further down, so area codes are not unique
        // keys; none of the methods here looks a region up by area code.
        sRegions.add(new Region("加拿大", "+1", "JND", false));
        sRegions.add(new Region("几内亚", "+224", "JNY", false));
        sRegions.add(new Region("几内亚比绍", "+245", "JNYBS", false));
        sRegions.add(new Region("加蓬", "+241", "JP", false));
        sRegions.add(new Region("柬埔寨", "+855", "JPZ", false));
        sRegions.add(new Region("库克群岛", "+682", "KKQD", false));
        sRegions.add(new Region("克罗地亚", "+385", "KLDY", false));
        sRegions.add(new Region("喀麦隆", "+237", "KML", false));
        sRegions.add(new Region("科摩罗", "+269", "KML", false));
        sRegions.add(new Region("开曼群岛", "+1345", "KMQD", false));
        sRegions.add(new Region("肯尼亚", "+254", "KNY", false));
        sRegions.add(new Region("科索沃", "+384", "KSW", false));
        sRegions.add(new Region("科特迪瓦", "+225", "KTDW", false));
        sRegions.add(new Region("卡塔尔", "+974", "KTE", false));
        sRegions.add(new Region("科威特", "+965", "KWT", false));
        sRegions.add(new Region("利比里亚", "+231", "LBLY", false));
        sRegions.add(new Region("黎巴嫩", "+961", "LBN", false));
        sRegions.add(new Region("利比亚", "+218", "LBY", false));
        sRegions.add(new Region("罗马尼亚", "+40", "LMNY", false));
        sRegions.add(new Region("留尼汪和马约特", "+262", "LNWHMYT", false));
        sRegions.add(new Region("卢森堡", "+352", "LSB", false));
        sRegions.add(new Region("莱索托", "+266", "LST", false));
        sRegions.add(new Region("立陶宛", "+370", "LTW", false));
        sRegions.add(new Region("拉脱维亚", "+371", "LTWY", false));
        sRegions.add(new Region("老挝", "+856", "LW", false));
        sRegions.add(new Region("卢旺达", "+250", "LWD", false));
        sRegions.add(new Region("列支敦士登", "+423", "LZDSD", false));
        sRegions.add(new Region("缅甸", "+95", "MD", false));
        sRegions.add(new Region("马达加斯加", "+261", "MDJSJ", false));
        sRegions.add(new Region("马尔代夫", "+960", "MEDF", false));
        sRegions.add(new Region("摩尔多瓦", "+373", "MEDW", false));
        sRegions.add(new Region("马耳他", "+356", "MET", false));
        sRegions.add(new Region("美国", "+1", "MG", false));
        sRegions.add(new Region("蒙古", "+976", "MG", false));
        sRegions.add(new Region("孟加拉国", "+880", "MJLG", false));
        sRegions.add(new Region("密克罗尼西亚联邦", "+691", "MKLNXYLB", false));
        sRegions.add(new Region("马里", "+223", "ML", false));
        sRegions.add(new Region("秘鲁", "+51", "ML", false));
        sRegions.add(new Region("摩洛哥", "+212", "MLG", false));
        sRegions.add(new Region("毛里求斯", "+230", "MLQS", false));
        sRegions.add(new Region("毛里塔尼亚", "+222", "MLTNY", false));
        sRegions.add(new Region("马拉维", "+265", "MLW", false));
        sRegions.add(new Region("马来西亚", "+60", "MLXY", false));
        sRegions.add(new Region("摩纳哥", "+377", "MNG", false));
        sRegions.add(new Region("马其顿", "+389", "MQD", false));
        sRegions.add(new Region("莫桑比克", "+258", "MSBK", false));
        sRegions.add(new Region("马绍尔群岛", "+692", "MSEQD", false));
        sRegions.add(new Region("美属萨摩亚", "+1684", "MSSMY", false));
        sRegions.add(new Region("美属维尔京群岛", "+1340", "MSWEJQD", false));
        sRegions.add(new Region("马提尼克", "+596", "MTNK", false));
        sRegions.add(new Region("蒙特塞拉特", "+1664", "MTSLT", false));
        sRegions.add(new Region("墨西哥", "+52", "MXG", false));
        sRegions.add(new Region("纽埃", "+683", "NA", false));
        sRegions.add(new Region("尼泊尔", "+977", "NBE", false));
        sRegions.add(new Region("南非", "+27", "NF", false));
        sRegions.add(new Region("尼加拉瓜", "+505", "NJLG", false));
        sRegions.add(new Region("瑙鲁", "+674", "NL", false));
        sRegions.add(new Region("纳米比亚", "+264", "NMBY", false));
        sRegions.add(new Region("尼日尔", "+227", "NRE", false));
        sRegions.add(new Region("尼日利亚", "+234", "NRLY", false));
        sRegions.add(new Region("南苏丹", "+211", "NSD", false));
        sRegions.add(new Region("挪威", "+47", "NW", false));
        sRegions.add(new Region("帕劳", "+680", "PL", false));
        sRegions.add(new Region("葡萄牙", "+351", "PTY", false));
        sRegions.add(new Region("日本", "+81", "RB", false));
        sRegions.add(new Region("瑞典", "+46", "RD", false));
        sRegions.add(new Region("瑞士", "+41", "RS", false));
        sRegions.add(new Region("苏丹", "+249", "SD", false));
        sRegions.add(new Region("圣多美和普林西比", "+239", "SDMHPLXB", false));
        sRegions.add(new Region("萨尔瓦多", "+503", "SEWD", false));
        sRegions.add(new Region("塞尔维亚", "+381", "SEWY", false));
        sRegions.add(new Region("圣赫勒拿", "+290", "SHLN", false));
        sRegions.add(new Region("圣基茨和尼维斯", "+1869", "SJCHNWS", false));
        sRegions.add(new Region("斯洛伐克", "+421", "SLFK", false));
        sRegions.add(new Region("塞拉利昂", "+232", "SLLA", false));
        sRegions.add(new Region("斯里兰卡", "+94", "SLLK", false));
        sRegions.add(new Region("所罗门群岛", "+677", "SLMQD", false));
        sRegions.add(new Region("苏里南", "+597", "SLN", false));
        sRegions.add(new Region("斯洛文尼亚", "+386", "SLWNY", false));
        sRegions.add(new Region("圣卢西亚", "+1758", "SLXY", false));
        sRegions.add(new Region("索马里", "+252", "SML", false));
        sRegions.add(new Region("圣马力诺", "+378", "SMLN", false));
        sRegions.add(new Region("萨摩亚", "+685", "SMY", false));
        sRegions.add(new Region("塞内加尔", "+221", "SNJE", false));
        sRegions.add(new Region("圣皮埃尔和密克隆", "+508", "SPAEHMKL", false));
        sRegions.add(new Region("塞浦路斯", "+357", "SPLS", false));
        sRegions.add(new Region("塞舌尔", "+248", "SSE", false));
        sRegions.add(new Region("沙特阿拉伯", "+966", "STALB", false));
        sRegions.add(new Region("斯威士兰", "+268", "SWSL", false));
        sRegions.add(new Region("圣文森特和格林纳丁斯", "+1784", "SWSTHGLNDS", false));
        sRegions.add(new Region("土耳其", "+90", "TEQ", false));
        sRegions.add(new Region("泰国", "+66", "TG", false));
        sRegions.add(new Region("汤加", "+676", "TJ", false));
        sRegions.add(new Region("塔吉克斯坦", "+992", "TJKST", false));
        sRegions.add(new Region("托克劳", "+690", "TKL", false));
        sRegions.add(new Region("土库曼斯坦", "+993", "TKMST", false));
        sRegions.add(new Region("特克斯和凯科斯群岛", "+1649", "TKSHKKSQD", false));
        sRegions.add(new Region("特立尼达和多巴哥", "+1868", "TLNDHDBG", false));
        sRegions.add(new Region("突尼斯", "+216", "TNS", false));
        sRegions.add(new Region("坦桑尼亚", "+255", "TSNY", false));
        sRegions.add(new Region("图瓦卢，埃利斯群岛", "+688", "TWLALSQD", false));
        sRegions.add(new Region("危地马拉", "+502", "WDML", false));
        sRegions.add(new Region("乌干达", "+256", "WGD", false));
        sRegions.add(new Region("乌克兰", "+380", "WKL", false));
        sRegions.add(new Region("文莱", "+673", "WL", false));
        sRegions.add(new Region("乌拉圭", "+598", "WLG", false));
        sRegions.add(new Region("瓦利斯和富图纳", "+681", "WLSHFTN", false));
        sRegions.add(new Region("瓦努阿图", "+678", "WNAT", false));
        sRegions.add(new Region("委内瑞拉", "+58", "WNRL", false));
        sRegions.add(new Region("乌兹别克斯坦", "+998", "WZBKST", false));
        sRegions.add(new Region("西班牙", "+34", "XBY", false));
        sRegions.add(new Region("新加坡", "+65", "XJP", false));
        sRegions.add(new Region("新喀里多尼亚", "+687", "XKLDNY", false));
        sRegions.add(new Region("希腊", "+30", "XL", false));
        sRegions.add(new Region("叙利亚", "+963", "XLY", false));
        sRegions.add(new Region("新西兰", "+64", "XXL", false));
        sRegions.add(new Region("匈牙利", "+36", "XYL", false));
        sRegions.add(new Region("印度", "+91", "YD", false));
        sRegions.add(new Region("约旦", "+962", "YD", false));
        sRegions.add(new Region("意大利", "+39", "YDL", false));
        sRegions.add(new Region("英国", "+44", "YG", false));
        sRegions.add(new Region("伊朗", "+98", "YL", false));
        sRegions.add(new Region("伊拉克", "+964", "YLK", false));
        sRegions.add(new Region("也门", "+967", "YM", false));
        sRegions.add(new Region("牙买加", "+1876", "YMJ", false));
        sRegions.add(new Region("亚美尼亚", "+374", "YMNY", false));
        sRegions.add(new Region("印度尼西亚", "+62", "YDNXY", false));
        sRegions.add(new Region("越南", "+84", "YN", false));
        sRegions.add(new Region("以色列", "+972", "YSL", false));
        sRegions.add(new Region("英属维尔京群岛", "+1284", "YSWEJQD", false));
        sRegions.add(new Region("直布罗陀", "+350", "ZBLT", false));
        sRegions.add(new Region("赞比亚", "+260", "ZBY", false));
        sRegions.add(new Region("乍得", "+235", "ZD", false));
        sRegions.add(new Region("中非", "+236", "ZF", false));
        // The only entry in this table constructed with true as its last argument, which is the
        // entry getDefaultSelectedRegion's isDomestic scan can pick up.
        sRegions.add(new Region("中国", "+86", "ZG", true));
        sRegions.add(new Region("中国澳门", "+853", "ZGAM", false));
        sRegions.add(new Region("中国台湾", "+886", "ZGTW", false));
        sRegions.add(new Region("中国香港", "+852", "ZGXG", false));
        sRegions.add(new Region("智利", "+56", "ZL", false));

        // Collections.sort is stable, so two entries equal on both keys would keep the order in
        // which they were added above.
        Collections.sort(sRegions, new Comparator<Region>() {
            @Override
            public int compare(Region lhs, Region rhs) {
                int diff;
                // String.compareTo compares character by character, so for these uppercase ASCII
                // keys "BD" sorts before "BDLG" because a string that is a prefix of another comes
                // first, and "AGT" sorts before "AJ" because 'G' is less than 'J'.
                diff = lhs.pinyinInitials.compareTo(rhs.pinyinInitials);
                if (diff != 0) {
                    return diff;
                }

                // Area codes are compared as strings, not numbers: "+61" sorts before "+7" because
                // '6' is less than '7', and "+1787" before "+1939" because '7' is less than '9'.
                // So if two regions shared pinyinInitials with codes "+1264" and "+244", the
                // "+1264" one would come first.
                return lhs.areaCode.compareTo(rhs.areaCode);
            }
        });
    }

    /**
     * Returns the cached selection if there is one; otherwise looks for a domestic region, caches
     * it, and falls back to the first region in sorted order if none is found.
     */
    public static Region getDefaultSelectedRegion() {
        // The scan runs only while nothing is cached, so after onRegionSelected stores a region
        // the domestic entry is never reconsidered; storing null through onRegionSelected makes
        // the next call scan again.
        if (mCurrentRegion == null) {
            // The loop does not break on a match, so if several regions were flagged domestic the
            // one last in sorted order would be kept.
            for (Region r : sRegions) {
                if (r.isDomestic) {
                    mCurrentRegion = r;
                }
            }
        }
        // When no domestic region exists, the fallback is not cached, so every such call rescans
        // and returns sRegions.get(0); that get assumes the list is non-empty, which the static
        // block ensures.
        return mCurrentRegion != null ? mCurrentRegion : sRegions.get(0);
    }

    /**
     * Returns the first region whose name equals the argument exactly (case and every character
     * must match), or null when nothing matches.
     */
    public static Region getRegionByName(String name) {
        // TextUtils.isEmpty treats both null and "" as empty, so either returns null before
        // name.equals could be called on a null reference.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // Linear scan in sorted order; for duplicated names, such as the pair of entries sharing a
        // name above, the earlier one after sorting wins and the other is never returned.
        for (Region region : sRegions) {
            if (name.equals(region.name)) {
                return region;
            }
        }
        return null;
    }

    /**
     * Hands out the shared list itself, not a copy, so anything a caller adds, removes or reorders
     * changes what getRegionByName and getDefaultSelectedRegion see.
     */
    public static List<Region> getRegionList() {
        return sRegions;
    }

    /**
     * Replaces the cached selection unconditionally, with no check that the region is in sRegions
     * or non-null; getDefaultSelectedRegion returns this value on its next call.
     */
    public static void onRegionSelected(Region region) {
        mCurrentRegion = region;
    }
}
