/*
 * Declares the view and presenter pair for the video album page. The presenter fetches one page by
 * type and page number, and the view receives that page's list together with the page number it
 * was requested for.
 */
package com.sytatro.quanliao.ui.main.mine.photo.video;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;

import java.util.List;

public class VideoContract {
    interface View extends BaseView {
        void showVideo(List<VideoBean> list,int p);
    }
    interface Presenter extends BasePresenter<View> {
        void photoAlbum(int type,int p);
    }
}
