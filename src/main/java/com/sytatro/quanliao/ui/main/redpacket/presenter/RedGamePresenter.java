/*
 * Sends a game group's red-packet game settings and asks the server for random splits of a sum.
 * Each of the four game methods starts from gameParams, adds its own fields, and posts through
 * setGame. On success, setGame shows the server's info text and calls setSuccess. randomRedMoney
 * builds its own request and hands the list of amounts to showRandomMoney. For every request, a
 * failure reaches the view's onError after the callback's own handling.
 */
package com.sytatro.quanliao.ui.main.redpacket.presenter;

import android.content.Context;

import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.redpacket.contract.RedGameContract;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.List;

/**
 * Requests of the game setup screens: each game's settings for a group (/Api/Group/cleanThunderGame, niuniuGame,
 * veryHappyGame, howMoneyGame) and a random split of a sum (/Api/GiftApi/randomRedMoney). Answers go to the view
 * given here.
 */
public class RedGamePresenter implements RedGameContract.Presenter {
    /**
     * Passed to each JsonCallback the presenter builds.
     */
    Context context;
    /**
     * Receives every answer and error; set once by the constructor.
     */
    RedGameContract.View mView;

    public RedGamePresenter(Context context, RedGameContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void cleanThunderGame(String group_id, int game_type, String count, String num) {
        // The 扫雷 settings add count and num to the fields every game shares.
        HttpParams params = gameParams(group_id, game_type);
        params.put("count", count);
        params.put("num", num);
        setGame("https://www.app.example/Api/Group/cleanThunderGame", params);
    }

    @Override
    public void niuniuGame(String group_id, int game_type, String user_arr) {
        HttpParams params = gameParams(group_id, game_type);
        // user_arr goes as one string, formatted by the caller.
        params.put("user_arr", user_arr);
        setGame("https://www.app.example/Api/Group/niuniuGame", params);
    }

    @Override
    public void veryHappyGame(String group_id, int game_type, String exclude_num, int tail_control) {
        HttpParams params = gameParams(group_id, game_type);
        params.put("exclude_num", exclude_num);
        // tail_control is sent as an int, unlike the string fields of the other games.
        params.put("tail_control", tail_control);
        setGame("https://www.app.example/Api/Group/veryHappyGame", params);
    }

    @Override
    public void howMoneyGame(String group_id, int game_type, String sum_money, String count, String money_arr) {
        HttpParams params = gameParams(group_id, game_type);
        params.put("sum_money", sum_money);
        params.put("count", count);
        // The amounts go as one string next to the total and the packet count.
        params.put("money_arr", money_arr);
        setGame("https://www.app.example/Api/Group/howMoneyGame", params);
    }

    @Override
    public void randomRedMoney(String sum_money, String count, String money_arr) {
        // Built by hand instead of with gameParams: a split needs the token but no group or game
        // type.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("sum_money", sum_money);
        params.put("count", count);
        params.put("money_arr", money_arr);
        OkGo.<LazyResponse<List<String>>>post("https://www.app.example/Api/GiftApi/randomRedMoney")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<String>>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        // The callback's own success handling runs before the view gets the
                        // amounts.
                        super.onSuccess(response);
                        // getResult is the list of amounts, one entry per packet.
                        mView.showRandomMoney(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<String>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    /**
     * Fields shared by every game request; the token comes from the stored login and is empty when
     * nobody is logged in.
     */
    private HttpParams gameParams(String group_id, int game_type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_id", group_id);
        params.put("game_type", game_type);
        return params;
    }

    /**
     * Shared post of the four game methods; the answer carries no result, only its info text,
     * shown as a toast before setSuccess.
     */
    private void setGame(String url, HttpParams params) {
        OkGo.<LazyResponse<Void>>post(url)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        mView.setSuccess();
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        // The view is told after the callback's own error handling has run.
                        mView.onError();
                    }
                });
    }
}
