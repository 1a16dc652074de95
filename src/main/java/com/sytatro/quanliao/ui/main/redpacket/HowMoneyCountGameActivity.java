/*
 * Collects a total amount and a packet count, shows one editable amount cell per packet in a
 * three-column grid, and hands the entered amounts to the presenter either to fill in random
 * amounts or to submit the game. The packet-count field drives moneyList: each edit rebuilds it
 * with that many blank entries, and tapping a cell opens ChangeMoneyDialog to set that one entry.
 * The random and submit actions both join the non-blank entries into a bracketed comma list before
 * calling the presenter. showRandomMoney swaps in the presenter's list, and setSuccess closes the
 * screen.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.redpacket.adapter.PackMoneyAdapter;
import com.sytatro.quanliao.ui.main.redpacket.contract.RedGameContract;
import com.sytatro.quanliao.ui.main.redpacket.presenter.RedGamePresenter;
import com.sytatro.quanliao.widget.CashierInputFilter;
import com.sytatro.quanliao.widget.ChangeMoneyDialog;
import com.hyphenate.easeui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 几元几包
 */

public class HowMoneyCountGameActivity extends BaseActivity implements RedGameContract.View {
    @BindView(R.id.et_sum_money)
    EditText etSumMoney;
    @BindView(R.id.et_redpack_count)
    EditText etRedpackCount;
    @BindView(R.id.red_money_recycle)
    RecyclerView redMoneyRecycle;
    @BindView(R.id.btn_clear_money)
    TextView btnClearMoney;
    @BindView(R.id.btn_random_money)
    TextView btnRandomMoney;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;


    private PackMoneyAdapter adapter;
    /**
     * Holds one string per packet cell, where an empty string means no amount has been set for
     * that cell; the adapter is built on this same list.
     */
    private List<String> moneyList = new ArrayList<>();

    private RedGameContract.Presenter presenter;

    private String group_id;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_how_money_count_game);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("几元几包");
        // Read once from the launching intent and passed unchanged to howMoneyGame on submit.
        group_id = getIntent().getStringExtra("group_id");
        presenter = new RedGamePresenter(this, this);
        etSumMoney.setFilters(new InputFilter[]{new CashierInputFilter()});

        redMoneyRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        redMoneyRecycle.setNestedScrollingEnabled(false);
        adapter = new PackMoneyAdapter(moneyList);
        adapter.bindToRecyclerView(redMoneyRecycle);
        redMoneyRecycle.setAdapter(adapter);
        etRedpackCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing on every edit throws away amounts already typed: changing the count
                // from 3 to 4 gives four blank cells, not the three old amounts plus one new cell.
                moneyList.clear();
                if (!TextUtils.isEmpty(s.toString())) {
                    // For example, typing "3" adds three empty strings, so the grid shows three
                    // empty cells.
                    int m = Integer.parseInt(s.toString());
                    for (int i = 0; i < m; i++) {
                        moneyList.add("");
                    }
                    adapter.setNewData(moneyList);
                } else {
                    // Empty text leaves the list empty, so the grid is cleared.
                    adapter.setNewData(moneyList);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog opens with the tapped cell's current amount, and the getMoney
                // override writes the chosen amount back to that same position.
                new ChangeMoneyDialog(HowMoneyCountGameActivity.this, moneyList.get(position)) {
                    @Override
                    public void getMoney(String money) {
                        super.getMoney(money);
                        moneyList.set(position, money);
                        adapter.setNewData(moneyList);
                    }
                }.show();
            }
        });
    }



    @OnClick({R.id.btn_clear_money, R.id.btn_random_money, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear_money:
                // With no cells there is nothing to clear, so a toast is shown instead.
                if (moneyList.size() == 0) {
                    ToastUtil.showToast("还未设置红包数量");
                    return;
                }
                // Keeps the number of cells and blanks only their amounts.
                for (int i = 0; i < moneyList.size(); i++) {
                    moneyList.set(i, "");
                }
                adapter.setNewData(moneyList);
                break;
            case R.id.btn_random_money:
                StringBuffer buffer1= new StringBuffer();
                // Blank cells are skipped, so only the amounts that were set are sent, in order:
                // entries "1.5", "" and "2" build "1.5,2,", which is trimmed and bracketed to
                // "[1.5,2]".
                for (int i = 0; i < moneyList.size(); i++) {
                    if (!TextUtils.isEmpty(moneyList.get(i))) {
                        // A single cell gets no trailing comma, so one amount "3" becomes "[3]".
                        if (moneyList.size() == 1) {
                            buffer1.append(moneyList.get(0));
                        } else {
                            buffer1.append(moneyList.get(i));
                            buffer1.append(",");
                        }

                    }
                }
                String s1= buffer1.toString();
                // When no amount is set, s1 stays an empty string and is passed on without
                // brackets.
                if (!TextUtils.isEmpty(s1)) {
                    String s = s1.endsWith(",") ? s1.substring(0, s1.length() - 1) : s1;
                    s1 = "[" + s + "]";
                }
                presenter.randomRedMoney(etSumMoney.getText().toString(),
                        etRedpackCount.getText().toString(),
                        s1);
                break;
            case R.id.btn_submit:
                StringBuffer buffer= new StringBuffer();
                for (int i = 0; i < moneyList.size(); i++) {
                    if (!TextUtils.isEmpty(moneyList.get(i))) {
                        if (moneyList.size() == 1) {
                            buffer.append(moneyList.get(0));
                        } else {
                            buffer.append(moneyList.get(i));
                            buffer.append(",");
                        }

                    }
                }
                String s= buffer.toString();
                if (!TextUtils.isEmpty(s)) {
                    String replace = s.endsWith(",") ? s.substring(0, s.length() - 1) : s;
                    s = "[" + replace + "]";
                }
                // Uses the same bracketed list format as the random action and adds group_id and
                // the fixed value 5.
                presenter.howMoneyGame(group_id, 5, etSumMoney.getText().toString(),
                        etRedpackCount.getText().toString(), s);

                break;
        }
    }

    @Override
    public void showRandomMoney(List<String> listMoney) {
        // Replaces the list reference, so later cell edits and clearing act on the presenter's
        // list.
        moneyList = listMoney;
        adapter.setNewData(moneyList);
    }

    @Override
    public void setSuccess() {
        finish();
    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
