// Stand-in for citypickerview's ProvinceBean (com.lljjcoder.bean), which Maven Central does not serve: the
// picked province.
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
