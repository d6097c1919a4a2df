/*
 * Keeps one static list of RegionModel entries, each built from three strings and a boolean, and
 * answers lookups over it. The static initializer fills the list and sorts it once at class load,
 * so every public method sees it ordered by pinyinInitials and then by areaCode.
 * getDefaultSelectedRegion and onRegionSelected share the static mCurrentRegion: the first fills
 * it lazily from an isDomestic scan when it is null, and the second overwrites it. getRegionByName
 * searches the same sorted list by exact name.
 */
package io.zaltevia.lib.basic.util;

import android.text.TextUtils;

import io.zaltevia.lib.basic.model.RegionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Has only static members, so all callers in the process share one list and one current selection.
 */
public class RegionUtil {

    /**
     * Filled and sorted only in the static block below. getRegionList hands out this same
     * instance, so anything a caller adds, removes or reorders through it is seen by
     * getDefaultSelectedRegion and getRegionByName.
     */
    private static final List<RegionModel> sRegions = new ArrayList<>();

    static {
        // Entries are added in source order, but that order is not kept: the sort at the end of
        // this block rearranges them. The position of a row here therefore has no effect on
        // lookups, and a new row can go anywhere in the block.
        sRegions.add(new RegionModel("安道尔", "+376", "ADE", false));
        sRegions.add(new RegionModel("奥地利", "+43", "ADL", false));
        sRegions.add(new RegionModel("澳大利亚", "+61", "ADLY", false));
        sRegions.add(new RegionModel("阿尔巴尼亚", "+355", "AEBNY", false));
        sRegions.add(new RegionModel("阿尔及利亚", "+213", "AEJLY", false));
        sRegions.add(new RegionModel("爱尔兰", "+353", "AEL", false));
        sRegions.add(new RegionModel("阿富汗", "+93", "AFH", false));
        sRegions.add(new RegionModel("安圭拉", "+1264", "AGL", false));
        sRegions.add(new RegionModel("安哥拉", "+244", "AGL", false));
        sRegions.add(new RegionModel("阿根廷", "+54", "AGT", false));
        sRegions.add(new RegionModel("埃及", "+20", "AJ", false));
        sRegions.add(new RegionModel("阿鲁巴", "+297", "ALB", false));
        sRegions.add(new RegionModel("阿拉伯撒哈拉民主共和国", "+210", "ALBSHLMZGHG", false));
        sRegions.add(new RegionModel("阿联酋", "+971", "ALQ", false));
        sRegions.add(new RegionModel("阿曼", "+968", "AM", false));
        sRegions.add(new RegionModel("阿塞拜疆", "+994", "ASBJ", false));
        sRegions.add(new RegionModel("埃塞俄比亚", "+251", "ASEBY", false));
        sRegions.add(new RegionModel("爱沙尼亚", "+372", "ASNY", false));
        sRegions.add(new RegionModel("阿森松岛", "+247", "ASSD", false));
        sRegions.add(new RegionModel("安提瓜和巴布达", "+1268", "ATGHBBD", false));
        sRegions.add(new RegionModel("巴巴多斯", "+1246", "BBDS", false));
        sRegions.add(new RegionModel("巴布亚新几内亚", "+675", "BBYXJNY", false));
        sRegions.add(new RegionModel("博茨瓦纳", "+267", "BCWN", false));
        sRegions.add(new RegionModel("冰岛", "+354", "BD", false));
        sRegions.add(new RegionModel("不丹", "+975", "BD", false));
        sRegions.add(new RegionModel("波多黎各", "+1787", "BDLG", false));
        sRegions.add(new RegionModel("波多黎各", "+1939", "BDLG", false));
        sRegions.add(new RegionModel("白俄罗斯", "+375", "BELS", false));
        sRegions.add(new RegionModel("巴哈马", "+1242", "BHM", false));
        sRegions.add(new RegionModel("保加利亚", "+359", "BJLY", false));
        sRegions.add(new RegionModel("布基纳法索", "+226", "BJNFS", false));
        sRegions.add(new RegionModel("巴基斯坦", "+92", "BJST", false));
        sRegions.add(new RegionModel("波兰", "+48", "BL", false));
        sRegions.add(new RegionModel("巴林", "+973", "BL", false));
        sRegions.add(new RegionModel("布隆迪", "+257", "BLD", false));
        sRegions.add(new RegionModel("巴拉圭", "+595", "BLG", false));
        sRegions.add(new RegionModel("比利时", "+32", "BLS", false));
        sRegions.add(new RegionModel("巴勒斯坦", "+970", "BLST", false));
        sRegions.add(new RegionModel("玻利维亚", "+591", "BLWY", false));
        sRegions.add(new RegionModel("伯利兹", "+501", "BLZ", false));
        sRegions.add(new RegionModel("百慕大", "+1441", "BMD", false));
        sRegions.add(new RegionModel("北马里亚纳群岛", "+1670", "BMLYNQD", false));
        sRegions.add(new RegionModel("贝宁", "+229", "BN", false));
        sRegions.add(new RegionModel("巴拿马", "+507", "BNM", false));
        sRegions.add(new RegionModel("波斯尼亚和黑塞哥维那", "+387", "BSNYHHSGWN", false));
        sRegions.add(new RegionModel("巴西", "+55", "BX", false));
        sRegions.add(new RegionModel("赤道几内亚", "+240", "CDJNY", false));
        sRegions.add(new RegionModel("朝鲜", "+850", "CX", false));
        sRegions.add(new RegionModel("东帝汶", "+670", "DDW", false));
        sRegions.add(new RegionModel("多哥", "+228", "DG", false));
        sRegions.add(new RegionModel("德国", "+49", "DG", false));
        sRegions.add(new RegionModel("迪戈加西亚岛", "+246", "DGJXYD", false));
        sRegions.add(new RegionModel("韩国", "+82", "HG", false));
        sRegions.add(new RegionModel("丹麦", "+45", "DM", false));
        sRegions.add(new RegionModel("多米尼加", "+1809", "DMNJ", false));
        sRegions.add(new RegionModel("多米尼克", "+1767", "DMNK", false));
        sRegions.add(new RegionModel("厄瓜多尔", "+593", "EGDE", false));
        sRegions.add(new RegionModel("俄罗斯", "+7", "ELS", false));
        sRegions.add(new RegionModel("厄立特里亚", "+291", "ELTLY", false));
        sRegions.add(new RegionModel("梵蒂冈", "+379", "FDG", false));
        sRegions.add(new RegionModel("佛得角", "+238", "FDJ", false));
        sRegions.add(new RegionModel("法国", "+33", "FG", false));
        sRegions.add(new RegionModel("斐济", "+679", "FJ", false));
        sRegions.add(new RegionModel("福克兰群岛", "+500", "FKLQD", false));
        sRegions.add(new RegionModel("芬兰", "+358", "FL", false));
        sRegions.add(new RegionModel("菲律宾", "+63", "FLB", false));
        sRegions.add(new RegionModel("法罗群岛", "+298", "FLQD", false));
        sRegions.add(new RegionModel("法属波利尼西亚", "+689", "FSBLNXY", false));
        sRegions.add(new RegionModel("法属圭亚那", "+594", "FSGYN", false));
        sRegions.add(new RegionModel("古巴", "+53", "GB", false));
        sRegions.add(new RegionModel("冈比亚", "+220", "GBY", false));
        sRegions.add(new RegionModel("关岛", "+1671", "GD", false));
        sRegions.add(new RegionModel("瓜德罗普", "+590", "GDLP", false));
        sRegions.add(new RegionModel("刚果（布）", "+242", "GGB", false));
        sRegions.add(new RegionModel("刚果（金）", "+243", "GGJ", false));
        sRegions.add(new RegionModel("哥伦比亚", "+57", "GLBY", false));
        sRegions.add(new RegionModel("格鲁吉亚", "+995", "GLJY", false));
        sRegions.add(new RegionModel("格陵兰", "+299", "GLL", false));
        sRegions.add(new RegionModel("格林纳达", "+1473", "GLND", false));
        sRegions.add(new RegionModel("哥斯达黎加", "+506", "GSDLJ", false));
        sRegions.add(new RegionModel("圭亚那", "+592", "GYN", false));
        sRegions.add(new RegionModel("海地", "+509", "HD", false));
        sRegions.add(new RegionModel("洪都拉斯", "+504", "HDLS", false));
        sRegions.add(new RegionModel("荷兰", "+31", "HL", false));
        sRegions.add(new RegionModel("黑山", "+382", "HS", false));
        sRegions.add(new RegionModel("哈萨克斯坦", "+7", "HSKST", false));
        sRegions.add(new RegionModel("荷属圣马丁", "+1721", "HSSMD", false));
        sRegions.add(new RegionModel("津巴布韦", "+263", "JBBW", false));
        sRegions.add(new RegionModel("吉布提", "+253", "JBT", false));
        sRegions.add(new RegionModel("吉尔吉斯斯坦", "+996", "JEJSST", false));
        sRegions.add(new RegionModel("捷克", "+420", "JK", false));
        sRegions.add(new RegionModel("基里巴斯，吉尔伯特群岛", "+686", "JLBSJEBTQD", false));
        sRegions.add(new RegionModel("加纳", "+233", "JN", false));
        sRegions.add(new RegionModel("加拿大", "+1", "JND", false));
        sRegions.add(new RegionModel("几内亚", "+224", "JNY", false));
        sRegions.add(new RegionModel("几内亚比绍", "+245", "JNYBS", false));
        sRegions.add(new RegionModel("加蓬", "+241", "JP", false));
        sRegions.add(new RegionModel("柬埔寨", "+855", "JPZ", false));
        sRegions.add(new RegionModel("库克群岛", "+682", "KKQD", false));
        sRegions.add(new RegionModel("克罗地亚", "+385", "KLDY", false));
        sRegions.add(new RegionModel("喀麦隆", "+237", "KML", false));
        sRegions.add(new RegionModel("科摩罗", "+269", "KML", false));
        sRegions.add(new RegionModel("开曼群岛", "+1345", "KMQD", false));
        sRegions.add(new RegionModel("肯尼亚", "+254", "KNY", false));
        sRegions.add(new RegionModel("科索沃", "+384", "KSW", false));
        sRegions.add(new RegionModel("科特迪瓦", "+225", "KTDW", false));
        sRegions.add(new RegionModel("卡塔尔", "+974", "KTE", false));
        sRegions.add(new RegionModel("科威特", "+965", "KWT", false));
        sRegions.add(new RegionModel("利比里亚", "+231", "LBLY", false));
        sRegions.add(new RegionModel("黎巴嫩", "+961", "LBN", false));
        sRegions.add(new RegionModel("利比亚", "+218", "LBY", false));
        sRegions.add(new RegionModel("罗马尼亚", "+40", "LMNY", false));
        sRegions.add(new RegionModel("留尼汪和马约特", "+262", "LNWHMYT", false));
        sRegions.add(new RegionModel("卢森堡", "+352", "LSB", false));
        sRegions.add(new RegionModel("莱索托", "+266", "LST", false));
        sRegions.add(new RegionModel("立陶宛", "+370", "LTW", false));
        sRegions.add(new RegionModel("拉脱维亚", "+371", "LTWY", false));
        sRegions.add(new RegionModel("老挝", "+856", "LW", false));
        sRegions.add(new RegionModel("卢旺达", "+250", "LWD", false));
        sRegions.add(new RegionModel("列支敦士登", "+423", "LZDSD", false));
        sRegions.add(new RegionModel("缅甸", "+95", "MD", false));
        sRegions.add(new RegionModel("马达加斯加", "+261", "MDJSJ", false));
        sRegions.add(new RegionModel("马尔代夫", "+960", "MEDF", false));
        sRegions.add(new RegionModel("摩尔多瓦", "+373", "MEDW", false));
        sRegions.add(new RegionModel("马耳他", "+356", "MET", false));
        sRegions.add(new RegionModel("美国", "+1", "MG", false));
        sRegions.add(new RegionModel("蒙古", "+976", "MG", false));
        sRegions.add(new RegionModel("孟加拉国", "+880", "MJLG", false));
        sRegions.add(new RegionModel("密克罗尼西亚联邦", "+691", "MKLNXYLB", false));
        sRegions.add(new RegionModel("马里", "+223", "ML", false));
        sRegions.add(new RegionModel("秘鲁", "+51", "ML", false));
        sRegions.add(new RegionModel("摩洛哥", "+212", "MLG", false));
        sRegions.add(new RegionModel("毛里求斯", "+230", "MLQS", false));
        sRegions.add(new RegionModel("毛里塔尼亚", "+222", "MLTNY", false));
        sRegions.add(new RegionModel("马拉维", "+265", "MLW", false));
        sRegions.add(new RegionModel("马来西亚", "+60", "MLXY", false));
        sRegions.add(new RegionModel("摩纳哥", "+377", "MNG", false));
        sRegions.add(new RegionModel("马其顿", "+389", "MQD", false));
        sRegions.add(new RegionModel("莫桑比克", "+258", "MSBK", false));
        sRegions.add(new RegionModel("马绍尔群岛", "+692", "MSEQD", false));
        sRegions.add(new RegionModel("美属萨摩亚", "+1684", "MSSMY", false));
        sRegions.add(new RegionModel("美属维尔京群岛", "+1340", "MSWEJQD", false));
        sRegions.add(new RegionModel("马提尼克", "+596", "MTNK", false));
        sRegions.add(new RegionModel("蒙特塞拉特", "+1664", "MTSLT", false));
        sRegions.add(new RegionModel("墨西哥", "+52", "MXG", false));
        sRegions.add(new RegionModel("纽埃", "+683", "NA", false));
        sRegions.add(new RegionModel("尼泊尔", "+977", "NBE", false));
        sRegions.add(new RegionModel("南非", "+27", "NF", false));
        sRegions.add(new RegionModel("尼加拉瓜", "+505", "NJLG", false));
        sRegions.add(new RegionModel("瑙鲁", "+674", "NL", false));
        sRegions.add(new RegionModel("纳米比亚", "+264", "NMBY", false));
        sRegions.add(new RegionModel("尼日尔", "+227", "NRE", false));
        sRegions.add(new RegionModel("尼日利亚", "+234", "NRLY", false));
        sRegions.add(new RegionModel("南苏丹", "+211", "NSD", false));
        sRegions.add(new RegionModel("挪威", "+47", "NW", false));
        sRegions.add(new RegionModel("帕劳", "+680", "PL", false));
        sRegions.add(new RegionModel("葡萄牙", "+351", "PTY", false));
        sRegions.add(new RegionModel("日本", "+81", "RB", false));
        sRegions.add(new RegionModel("瑞典", "+46", "RD", false));
        sRegions.add(new RegionModel("瑞士", "+41", "RS", false));
        sRegions.add(new RegionModel("苏丹", "+249", "SD", false));
        sRegions.add(new RegionModel("圣多美和普林西比", "+239", "SDMHPLXB", false));
        sRegions.add(new RegionModel("萨尔瓦多", "+503", "SEWD", false));
        sRegions.add(new RegionModel("塞尔维亚", "+381", "SEWY", false));
        sRegions.add(new RegionModel("圣赫勒拿", "+290", "SHLN", false));
        sRegions.add(new RegionModel("圣基茨和尼维斯", "+1869", "SJCHNWS", false));
        sRegions.add(new RegionModel("斯洛伐克", "+421", "SLFK", false));
        sRegions.add(new RegionModel("塞拉利昂", "+232", "SLLA", false));
        sRegions.add(new RegionModel("斯里兰卡", "+94", "SLLK", false));
        sRegions.add(new RegionModel("所罗门群岛", "+677", "SLMQD", false));
        sRegions.add(new RegionModel("苏里南", "+597", "SLN", false));
        sRegions.add(new RegionModel("斯洛文尼亚", "+386", "SLWNY", false));
        sRegions.add(new RegionModel("圣卢西亚", "+1758", "SLXY", false));
        sRegions.add(new RegionModel("索马里", "+252", "SML", false));
        sRegions.add(new RegionModel("圣马力诺", "+378", "SMLN", false));
        sRegions.add(new RegionModel("萨摩亚", "+685", "SMY", false));
        sRegions.add(new RegionModel("塞内加尔", "+221", "SNJE", false));
        sRegions.add(new RegionModel("圣皮埃尔和密克隆", "+508", "SPAEHMKL", false));
        sRegions.add(new RegionModel("塞浦路斯", "+357", "SPLS", false));
        sRegions.add(new RegionModel("塞舌尔", "+248", "SSE", false));
        sRegions.add(new RegionModel("沙特阿拉伯", "+966", "STALB", false));
        sRegions.add(new RegionModel("斯威士兰", "+268", "SWSL", false));
        sRegions.add(new RegionModel("圣文森特和格林纳丁斯", "+1784", "SWSTHGLNDS", false));
        sRegions.add(new RegionModel("土耳其", "+90", "TEQ", false));
        sRegions.add(new RegionModel("泰国", "+66", "TG", false));
        sRegions.add(new RegionModel("汤加", "+676", "TJ", false));
        sRegions.add(new RegionModel("塔吉克斯坦", "+992", "TJKST", false));
        sRegions.add(new RegionModel("托克劳", "+690", "TKL", false));
        sRegions.add(new RegionModel("土库曼斯坦", "+993", "TKMST", false));
        sRegions.add(new RegionModel("特克斯和凯科斯群岛", "+1649", "TKSHKKSQD", false));
        sRegions.add(new RegionModel("特立尼达和多巴哥", "+1868", "TLNDHDBG", false));
        sRegions.add(new RegionModel("突尼斯", "+216", "TNS", false));
        sRegions.add(new RegionModel("坦桑尼亚", "+255", "TSNY", false));
        sRegions.add(new RegionModel("图瓦卢，埃利斯群岛", "+688", "TWLALSQD", false));
        sRegions.add(new RegionModel("危地马拉", "+502", "WDML", false));
        sRegions.add(new RegionModel("乌干达", "+256", "WGD", false));
        sRegions.add(new RegionModel("乌克兰", "+380", "WKL", false));
        sRegions.add(new RegionModel("文莱", "+673", "WL", false));
        sRegions.add(new RegionModel("乌拉圭", "+598", "WLG", false));
        sRegions.add(new RegionModel("瓦利斯和富图纳", "+681", "WLSHFTN", false));
        sRegions.add(new RegionModel("瓦努阿图", "+678", "WNAT", false));
        sRegions.add(new RegionModel("委内瑞拉", "+58", "WNRL", false));
        sRegions.add(new RegionModel("乌兹别克斯坦", "+998", "WZBKST", false));
        sRegions.add(new RegionModel("西班牙", "+34", "XBY", false));
        sRegions.add(new RegionModel("新加坡", "+65", "XJP", false));
        sRegions.add(new RegionModel("新喀里多尼亚", "+687", "XKLDNY", false));
        sRegions.add(new RegionModel("希腊", "+30", "XL", false));
        sRegions.add(new RegionModel("叙利亚", "+963", "XLY", false));
        sRegions.add(new RegionModel("新西兰", "+64", "XXL", false));
        sRegions.add(new RegionModel("匈牙利", "+36", "XYL", false));
        sRegions.add(new RegionModel("印度", "+91", "YD", false));
        sRegions.add(new RegionModel("约旦", "+962", "YD", false));
        sRegions.add(new RegionModel("意大利", "+39", "YDL", false));
        sRegions.add(new RegionModel("英国", "+44", "YG", false));
        sRegions.add(new RegionModel("伊朗", "+98", "YL", false));
        sRegions.add(new RegionModel("伊拉克", "+964", "YLK", false));
        sRegions.add(new RegionModel("也门", "+967", "YM", false));
        sRegions.add(new RegionModel("牙买加", "+1876", "YMJ", false));
        sRegions.add(new RegionModel("亚美尼亚", "+374", "YMNY", false));
        sRegions.add(new RegionModel("印度尼西亚", "+62", "YDNXY", false));
        sRegions.add(new RegionModel("越南", "+84", "YN", false));
        sRegions.add(new RegionModel("以色列", "+972", "YSL", false));
        sRegions.add(new RegionModel("英属维尔京群岛", "+1284", "YSWEJQD", false));
        sRegions.add(new RegionModel("直布罗陀", "+350", "ZBLT", false));
        sRegions.add(new RegionModel("赞比亚", "+260", "ZBY", false));
        sRegions.add(new RegionModel("乍得", "+235", "ZD", false));
        sRegions.add(new RegionModel("中非", "+236", "ZF", false));
        // The only entry in the table built with true as its last argument. If no entry had
        // isDomestic set, getDefaultSelectedRegion would fall back to whatever sorts first.
        sRegions.add(new RegionModel("中国", "+86", "ZG", true));
        sRegions.add(new RegionModel("中国澳门", "+853", "ZGAM", false));
        sRegions.add(new RegionModel("中国台湾", "+886", "ZGTW", false));
        sRegions.add(new RegionModel("中国香港", "+852", "ZGXG", false));
        sRegions.add(new RegionModel("智利", "+56", "ZL", false));

        // Runs once, after every add, so the list is already ordered before any public method can
        // read it. Collections.sort is stable, so two entries that tie on both keys stay in the
        // order they were added.
        Collections.sort(sRegions, new Comparator<RegionModel>() {
            @Override
            public int compare(RegionModel lhs, RegionModel rhs) {
                // String.compareTo works on char values, so the primary order is plain
                // lexicographic with no locale rules. Uppercase initials of different lengths
                // compare by prefix first. For example "ML" sorts before "MLG", which sorts before
                // "MLQS".
                int result = lhs.pinyinInitials.compareTo(rhs.pinyinInitials);
                if (result != 0) {
                    return result;
                }
                // The tie-break runs only when the initials are equal. It also compares strings,
                // not numbers. "+223" sorts before "+51" because '2' is less than '5', even though
                // 223 is greater than 51. Likewise "+1787" comes before "+1939".
                return lhs.areaCode.compareTo(rhs.areaCode);
            }
        });
    }

    /**
     * Null until the first getDefaultSelectedRegion call finds an isDomestic entry, or until
     * onRegionSelected stores a value. A null stored later sends the next getDefaultSelectedRegion
     * call back to scanning.
     */
    private static RegionModel mCurrentRegion;

    /**
     * Returns the live sorted list rather than a copy. Callers get the ordering from the static
     * block, and any change they make alters what the other methods search.
     */
    public static List<RegionModel> getRegionList() {
        return sRegions;
    }

    /**
     * Resolution order: the stored selection if non-null; otherwise an isDomestic entry, which is
     * then cached; otherwise the first list element. The first-element fallback is not cached, so
     * each later call scans the list again.
     */
    public static RegionModel getDefaultSelectedRegion() {
        if (mCurrentRegion == null) {
            // The loop has no break, so if several entries had isDomestic set, the last one in
            // sorted order would win. With the table above only one such entry exists.
            for (RegionModel regionModel : sRegions) {
                if (regionModel.isDomestic) {
                    mCurrentRegion = regionModel;
                }
            }
        }
        // Reached only when no entry has isDomestic set and nothing was selected. get(0) needs a
        // non-empty list. The static block guarantees that unless a caller emptied the list
        // through getRegionList, in which case this throws IndexOutOfBoundsException.
        if (mCurrentRegion == null) {
            return sRegions.get(0);
        }
        return mCurrentRegion;
    }

    /**
     * Stores the reference as given, with no check that it belongs to sRegions. Any RegionModel,
     * including one built elsewhere, becomes what getDefaultSelectedRegion returns. Passing null
     * restores the domestic lookup on the next call.
     */
    public static void onRegionSelected(RegionModel regionModel) {
        mCurrentRegion = regionModel;
    }

    /**
     * Returns the first entry in sorted order whose name equals the argument, or null when nothing
     * matches. If two entries share a name, only the one that sorts earlier, by initials and then
     * area code, can be returned.
     */
    public static RegionModel getRegionByName(String regionName) {
        // TextUtils.isEmpty is true for both null and "". Either one returns null right away
        // instead of scanning, and this also keeps the equals call below from running on a null
        // receiver.
        if (TextUtils.isEmpty(regionName)) {
            return null;
        }
        for (RegionModel regionModel : sRegions) {
            // Calling equals on the argument, which is known to be non-null here, keeps the call
            // safe even if an entry's name were null. The match is exact and case-sensitive, with
            // no trimming, so a name with extra spaces finds nothing.
            if (regionName.equals(regionModel.name)) {
                return regionModel;
            }
        }
        // Returned both for a name that matches no entry and for empty input. Callers cannot tell
        // these two cases apart from the result.
        return null;
    }
}
