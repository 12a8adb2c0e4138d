// Stand-in for citypickerview's CityBean (com.lljjcoder.bean), which Maven Central does not serve: the
// picked city.
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
