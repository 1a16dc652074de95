package com.sytatro.quanliao.ui.main.mine.expression;

/** An emoticon pack on offer (UserApi/emoticonList): its cover, how many use it, and whether I added it (is_add 1). */
public class ExpressionBean {
    public String id;
    public String name;
    public String use_count;
    public String image_url;
    public int is_add;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUse_count() {
        return use_count;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getIs_add() {
        return is_add;
    }
}
