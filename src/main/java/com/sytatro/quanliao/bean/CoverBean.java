package com.sytatro.quanliao.bean;

/** A red packet cover, handed to SendRedPackContract.View.sendSucess. */
public class CoverBean {
}
