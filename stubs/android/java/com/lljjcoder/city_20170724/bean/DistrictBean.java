// Stand-in for the city picker (liji.library.dev:citypickerview, not on Maven Central): a picked district, by name.
package com.lljjcoder.city_20170724.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
