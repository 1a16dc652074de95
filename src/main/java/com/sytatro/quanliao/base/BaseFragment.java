package com.sytatro.quanliao.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base tab page: onCreateView inflates the page (getLayout), then builds it (processLogic) and wires it (setListener).
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayout(inflater);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processLogic();
        setListener();
    }

    public abstract View getLayout(LayoutInflater inflater);

    protected abstract void processLogic();

    protected void setListener() {
    }
}
