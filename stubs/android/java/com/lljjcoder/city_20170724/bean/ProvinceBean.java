// Stand-in for the city picker (liji.library.dev:citypickerview, not on Maven Central): a picked province, by name.
package com.lljjcoder.city_20170724.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
