/*
 * Pairs the post screen, told through upLoadSuccessful when a post went through, with a presenter
 * that sends the post fields.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;

public class PushCircleContract {
    public interface View extends BaseView {

        void upLoadSuccessful();

    }

    public interface Presenter extends BasePresenter<View> {

        void post_update(String token, String content, String photo, String address, String video_url, String video_thumb,int can_see);


    }



}
