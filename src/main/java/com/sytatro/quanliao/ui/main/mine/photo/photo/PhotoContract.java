/*
 * Pairs the album view, which receives a page of month groups together with the page number that
 * was requested, with a presenter that loads albums by type and page.
 */
package com.sytatro.quanliao.ui.main.mine.photo.photo;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;

import java.util.List;

public class PhotoContract {
   interface View extends BaseView {
       void showPhoto(List<PhotoBean> lists, int page);
   }

   interface Presenter extends BasePresenter<PhotoContract.View> {
       void photoAlbum(int i, int page);
   }
}
