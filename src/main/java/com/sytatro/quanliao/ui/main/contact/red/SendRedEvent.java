/*
 * Holds a red-packet id and its title for EventBus. SingleRedActivity.sendRed posts one after the
 * server accepts the gift, using the id returned in the response data.
 */
package com.sytatro.quanliao.ui.main.contact.red;

/*
* 文件名：SendRedEvent
*/
public class SendRedEvent {
    String red_id;
    String redtitle;
    public SendRedEvent(String red_id,String redtitle,String price){
        this.red_id=red_id;
        this.redtitle=redtitle;
    }

    public String getRed_id() {
        return red_id;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public String getRedtitle() {
        return redtitle;
    }

    public void setRedtitle(String redtitle) {
        this.redtitle = redtitle;
    }
}
