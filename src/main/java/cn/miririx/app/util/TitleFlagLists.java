/*
 * Builds lists of TitleFlag entries, each pairing a flag string with a label, for three filter
 * lists. Every call creates a new ArrayList with new entries, so callers may change the result
 * without affecting later calls. Entries keep the order in which they are added, which is not the
 * numeric order of the flags.
 */
package cn.miririx.app.util;

import android.content.Context;

import cn.miririx.app.entity.TitleFlag;

import java.util.ArrayList;
import java.util.List;

public class TitleFlagLists {

    /**
     * 投资理财我的理财
     */
    public static List<TitleFlag> getInvestTitleFlags() {
        // Ten entries, added in a fixed order that differs from the numeric order of their flags;
        // both the flag strings and the labels are stored exactly as written.
        List<TitleFlag> investTitleFlags = new ArrayList<TitleFlag>();
        TitleFlag titleFlag = new TitleFlag();
        titleFlag.setFlag("2");
        titleFlag.setTitleName("线上充值");
        investTitleFlags.add(titleFlag);

        TitleFlag titleFlag2 = new TitleFlag();
        titleFlag2.setFlag("5");
        titleFlag2.setTitleName("投标成功");
        investTitleFlags.add(titleFlag2);

        TitleFlag titleFlag3 = new TitleFlag();
        titleFlag3.setFlag("3");
        // The spaces around this label are part of the stored text; trimming them would change
        // what callers receive.
        titleFlag3.setTitleName(" 提现 ");
        investTitleFlags.add(titleFlag3);

        TitleFlag titleFlag4 = new TitleFlag();
        titleFlag4.setFlag("7");
        titleFlag4.setTitleName(" 收款 ");
        investTitleFlags.add(titleFlag4);

        TitleFlag titleFlag5 = new TitleFlag();
        titleFlag5.setFlag("11");
        titleFlag5.setTitleName("投标奖励");
        investTitleFlags.add(titleFlag5);

        TitleFlag titleFlag6 = new TitleFlag();
        titleFlag6.setFlag("9");
        titleFlag6.setTitleName("利息管理费");
        investTitleFlags.add(titleFlag6);

        TitleFlag titleFlag7 = new TitleFlag();
        titleFlag7.setFlag("15");
        titleFlag7.setTitleName("推荐奖励");
        investTitleFlags.add(titleFlag7);

        TitleFlag titleFlag8 = new TitleFlag();
        titleFlag8.setFlag("48");
        titleFlag8.setTitleName("加入零钱宝");
        investTitleFlags.add(titleFlag8);

        TitleFlag titleFlag9 = new TitleFlag();
        titleFlag9.setFlag("49");
        titleFlag9.setTitleName("零钱宝提现");
        investTitleFlags.add(titleFlag9);

        TitleFlag titleFlag10 = new TitleFlag();
        titleFlag10.setFlag("50");
        titleFlag10.setTitleName("注册红包投资兑现");
        investTitleFlags.add(titleFlag10);
        return investTitleFlags;
    }

    /**
     * 投标中心 --- 我的投标(类型)
     */
    public static List<TitleFlag> getBidTitleFlags(Context context) {
        // Eight entries: first one with an empty flag, then flags 23 through 29 in order.
        List<TitleFlag> bidTitleFlags = new ArrayList<TitleFlag>();
        TitleFlag titleFlag = new TitleFlag();
        // This is the only entry here whose flag is not a number, so Integer.parseInt on it would
        // throw.
        titleFlag.setFlag("");
        titleFlag.setTitleName("我的投标");
        bidTitleFlags.add(titleFlag);

        TitleFlag titleFlag2 = new TitleFlag();
        titleFlag2.setFlag("23");
        titleFlag2.setTitleName("招标中");
        bidTitleFlags.add(titleFlag2);

        TitleFlag titleFlag3 = new TitleFlag();
        titleFlag3.setFlag("24");
        titleFlag3.setTitleName("已撤销");
        bidTitleFlags.add(titleFlag3);

        TitleFlag titleFlag4 = new TitleFlag();
        titleFlag4.setFlag("25");
        titleFlag4.setTitleName("流标");
        bidTitleFlags.add(titleFlag4);

        TitleFlag titleFlag5 = new TitleFlag();
        titleFlag5.setFlag("26");
        titleFlag5.setTitleName("还款中");
        bidTitleFlags.add(titleFlag5);

        TitleFlag titleFlag6 = new TitleFlag();
        titleFlag6.setFlag("27");
        titleFlag6.setTitleName("已还清");
        bidTitleFlags.add(titleFlag6);

        TitleFlag titleFlag7 = new TitleFlag();
        titleFlag7.setFlag("28");
        titleFlag7.setTitleName("已逾期");
        bidTitleFlags.add(titleFlag7);

        TitleFlag titleFlag8 = new TitleFlag();
        titleFlag8.setFlag("29");
        titleFlag8.setTitleName("坏账");
        bidTitleFlags.add(titleFlag8);

        return bidTitleFlags;
    }

    /**
     * 获取债权转让的筛选条件
     */
    public static List<TitleFlag> getDebtTitleFlags() {
        // Three entries with flags 1, 2 and 3; "2" and "3" also appear in getInvestTitleFlags
        // under other labels, so a flag identifies an entry only within its own list.
        List<TitleFlag> debtTitleFlags = new ArrayList<TitleFlag>();
        TitleFlag titleFlag = new TitleFlag();
        titleFlag.setFlag("1");
        titleFlag.setTitleName("债权转让");
        debtTitleFlags.add(titleFlag);

        TitleFlag titleFlag2 = new TitleFlag();
        titleFlag2.setFlag("2");
        titleFlag2.setTitleName("投资理财");
        debtTitleFlags.add(titleFlag2);

        TitleFlag titleFlag3 = new TitleFlag();
        titleFlag3.setFlag("3");
        // As with the padded labels in getInvestTitleFlags, the surrounding spaces stay in the
        // label.
        titleFlag3.setTitleName(" 体验标 ");
        debtTitleFlags.add(titleFlag3);

        return debtTitleFlags;
    }
}
