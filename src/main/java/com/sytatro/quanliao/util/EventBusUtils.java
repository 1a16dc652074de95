/*
 * Wraps the default EventBus: register skips subscribers that are already registered, while
 * unregister and post pass straight through. EventMessage holds an int code fixed at construction,
 * a typed data value and three untyped extras. Only the five-argument constructor sets the extras.
 * Receivers tell events apart by code.
 */
package com.sytatro.quanliao.util;

import org.greenrobot.eventbus.EventBus;

/** The screens' event bus; an EventMessage carries a code and, for some codes, data. */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // Checking first avoids the exception EventBus throws when the same subscriber registers
        // twice.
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
        /**
         * Null when the message was built with the code alone.
         */
        private T data;
        /** Further data of the codes that carry more than one value (20: avatars, title, cover). */
        private Object data1;
        private Object data2;
        private Object data3;

        public EventMessage(int code) {
            this.code = code;
        }

        public EventMessage(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public EventMessage(int code, T data, Object data1, Object data2, Object data3) {
            this(code, data);
            this.data1 = data1;
            this.data2 = data2;
            this.data3 = data3;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }

        public Object getData1() {
            return data1;
        }

        public Object getData2() {
            return data2;
        }

        public Object getData3() {
            return data3;
        }
    }
}
