package com.sytatro.quanliao.ui.main.redpacket.contract;

import com.sytatro.quanliao.base.BaseView;

import java.util.List;

/** A game group's red-packet game settings (扫雷, 牛牛, 快乐十分, 几元几包), and the random split of 几元几包. */
public class RedGameContract {

    public interface Presenter {
        void cleanThunderGame(String group_id, int game_type, String count, String num);

        void niuniuGame(String group_id, int game_type, String user_arr);

        void veryHappyGame(String group_id, int game_type, String exclude_num, int tail_control);

        void howMoneyGame(String group_id, int game_type, String sum_money, String count, String money_arr);

        void randomRedMoney(String sum_money, String count, String money_arr);
    }

    public interface View extends BaseView {
        /** The server kept the settings. */
        void setSuccess();

        /** The amounts of a random split, one a packet. */
        void showRandomMoney(List<String> strings);
    }
}
