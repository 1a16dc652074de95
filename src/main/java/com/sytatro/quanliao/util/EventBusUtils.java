package com.sytatro.quanliao.util;

import org.greenrobot.eventbus.EventBus;

/** The screens' event bus; an EventMessage carries a code and, for some codes, data. */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventMessage<? extends Object> event) {
        EventBus.getDefault().post(event);
    }

    public static class EventMessage<T> {
        private final int code;
        private T data;

        public EventMessage(int code) {
            this.code = code;
        }

        public EventMessage(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}
