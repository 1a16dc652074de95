// Stand-in for the city picker (liji.library.dev:citypickerview, not on Maven Central): a picked city, by name.
package com.lljjcoder.city_20170724.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
