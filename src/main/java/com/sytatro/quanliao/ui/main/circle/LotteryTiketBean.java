/*
 * Holds one lottery draw row for the list. All of its data are strings, including the issue, time,
 * numbers and the interest flag. It also carries a local isOpen flag for the expanded state.
 * LotteryTicketAdapter reads opening_number, issue, add_time, img_file, interest and isOpen.
 * LotteryTicketFragment reads cai_id and type, and changes interest and isOpen in place, so the
 * next bind shows the change.
 */
package com.sytatro.quanliao.ui.main.circle;

public class LotteryTiketBean {

    /**
     * The add request sends cai_id, not this id.
     */
    private String id;
    private String issue;
    private String ticket_type;
    private String ticket_name;
    private String add_time;
    private String one_number;
    private String two_number;
    private String three_number;
    private String four_number;
    private String five_number;
    private String six_number;
    private String seven_number;
    private String ts_number;
    /**
     * Drawn numbers joined by commas; LotteryTicketAdapter splits them into one cell per number.
     */
    private String opening_number;
    /**
     * Defaults to true, so a row shows expanded until its arrow is tapped.
     */
    private boolean isOpen = true;

    private String img_file;
    /**
     * Value passed to operateCollect when the row's add button is tapped.
     */
    private String cai_id;
    /**
     * "0" shows the add button and "1" hides it; operateSuccess in the fragment sets "1" after a
     * successful add.
     */
    private String interest;
    /**
     * LotteryTicketFragment puts this value into the statistics page address.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOne_number() {
        return one_number;
    }

    public void setOne_number(String one_number) {
        this.one_number = one_number;
    }

    public String getTwo_number() {
        return two_number;
    }

    public void setTwo_number(String two_number) {
        this.two_number = two_number;
    }

    public String getThree_number() {
        return three_number;
    }

    public void setThree_number(String three_number) {
        this.three_number = three_number;
    }

    public String getFour_number() {
        return four_number;
    }

    public void setFour_number(String four_number) {
        this.four_number = four_number;
    }

    public String getFive_number() {
        return five_number;
    }

    public void setFive_number(String five_number) {
        this.five_number = five_number;
    }

    public String getSix_number() {
        return six_number;
    }

    public void setSix_number(String six_number) {
        this.six_number = six_number;
    }

    public String getSeven_number() {
        return seven_number;
    }

    public void setSeven_number(String seven_number) {
        this.seven_number = seven_number;
    }

    public String getTs_number() {
        return ts_number;
    }

    public void setTs_number(String ts_number) {
        this.ts_number = ts_number;
    }

    public String getOpening_number() {
        return opening_number;
    }

    public void setOpening_number(String opening_number) {
        this.opening_number = opening_number;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getImg_file() {
        return img_file;
    }

    public void setImg_file(String img_file) {
        this.img_file = img_file;
    }

    public String getCai_id() {
        return cai_id;
    }

    public void setCai_id(String cai_id) {
        this.cai_id = cai_id;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
